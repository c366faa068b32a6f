/*
 * Retrofit GET declarations for event lists, detail, activity names and activity search. Every
 * call parses its response as a list of Event, including the detail lookup by id.
 */
package id.norverio.android.models.event;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EventRestInterface {
    /**
     * Retrofit drops a query parameter whose value is null, so a null page sends no page value at
     * all.
     */
    @GET("event/list.php")
    Observable<List<Event>> gets(@Query("key") String key,@Query("page") Integer page);

    @GET("event/detail.php")
    Observable<List<Event>> getEvent(@Query("key") String key,@Query("id") String id);

    @GET("event/listactivity.php")
    Observable<List<Event>> getListActivity(@Query("key") String key);

    @GET("event/namaaktivitas.php")
    Observable<List<Event>> getsAktivitas(@Query("key") String key,@Query("type") String type);


    @GET("event/searchnamaaktivitas.php")
    Observable<List<Event>> searchJob(@Query("key") String key,@Query("type") String type,@Query("search") String search);





}
