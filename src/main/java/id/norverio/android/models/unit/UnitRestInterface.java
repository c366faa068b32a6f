/*
 * Declares the single Retrofit GET that lists units for a key as an RxJava Observable.
 */
package id.norverio.android.models.unit;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UnitRestInterface {
    @GET("unit/list.php")
    Observable<List<Unit>> getUnit(
            @Query("key") String key
    );
}
