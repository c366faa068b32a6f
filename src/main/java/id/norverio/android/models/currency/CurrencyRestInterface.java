/*
 * Declares two Retrofit GET endpoints, relative to the client's base URL, that each emit a parsed
 * list of Currency or Decimal objects.
 */
package id.norverio.android.models.currency;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface CurrencyRestInterface {

    @GET("currency/list.php")
    Observable<List<Currency>> getCurrencies();

    @GET("currency/listdecimal.php")
    Observable<List<Decimal>> getDecimal();

}
