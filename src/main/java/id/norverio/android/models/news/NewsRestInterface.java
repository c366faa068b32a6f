/*
 * Retrofit GET endpoints that each return a list of News and send the given key as the "key" query
 * parameter.
 */
package id.norverio.android.models.news;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsRestInterface {
    @GET("news/tv.php")
    Observable<List<News>> getAcaraTv(
            @Query("key") String key
    );

    @GET("news/list.php")
    Observable<List<News>> getNews(
            @Query("key") String key
    );
}
