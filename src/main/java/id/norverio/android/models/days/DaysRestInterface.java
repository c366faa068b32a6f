/*
 * Retrofit declarations for the schedule list, insert, update and delete requests, each returning
 * an RxJava Observable of the parsed body.
 */
package id.norverio.android.models.days;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DaysRestInterface {
    @GET("schedule/list.php")
    Observable<List<Days>> gets(@Query("key") String key);

    /**
     * Form-encoded body: the annotation strings, not the parameter names, are the keys sent, so
     * nama goes out as name_addon.
     */
    @FormUrlEncoded
    @POST("schedule/insert.php")
    Observable<Message> add(@Field("key") String key,@Field("name_addon") String nama,@Field ("nominal") String nominal);

    @FormUrlEncoded
    @POST("schedule/update.php")
    Observable<Message> update(@Field("key") String key,@Field("id") String id_addon,@Field("name_addon") String nama,@Field ("nominal") String nominal);


    /**
     * Delete is a GET, so key and id travel in the query string.
     */
    @GET("schedule/delete.php")
    Observable<Message> delete(@Query("key") String key,@Query("id") String id);

}
