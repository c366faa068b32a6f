package id.norverio.android.models.currency;

import f.a.d_2;

import java.util.List;

import retrofit2.http.GET;

public interface CurrencyRestInterface {

    /**
     * Paths are relative to the base URL of the Retrofit client that builds this interface.
     */
    @GET("currency/list.php")
    d_2<List<Currency>> getCurrencies();

    @GET("currency/listdecimal.php")
    d_2<List<Decimal>> getDecimal();

}
