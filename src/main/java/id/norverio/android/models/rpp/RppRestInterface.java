/*
 * Retrofit declaration that fetches the Rpp list from rpp/list.php, sending key as a query
 * parameter.
 */
package id.norverio.android.models.rpp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RppRestInterface {
    @GET("rpp/list.php")
    Observable<List<Rpp>> getRpp(@Query("key") String key);
}
