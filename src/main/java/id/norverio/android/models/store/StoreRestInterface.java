/*
 * Declares the Retrofit calls for the settings scripts, each returning an RxJava Observable that
 * sends its request when subscribed. Every call carries a key value; the read calls decode into
 * lists of Store or Point, while add, delete and updateStore return a Message.
 */
package id.norverio.android.models.store;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface StoreRestInterface {

    @GET("settings/liststore.php")
    Observable<List<Store>> gets(@Query("key") String key);

    @GET("settings/detailstore.php")
    Observable<List<Store>> getStore(@Query("key") String key);

    /**
     * Sends the key and the four store fields as a form-encoded body rather than as query
     * parameters.
     */
    @FormUrlEncoded
    @POST("settings/addstore.php")
    Observable<Message> add(@Field("key") String key,                            @Field("name_store") String name_store,
                      @Field("email") String email,                            @Field("nohp") String nohp,
                      @Field("address") String address);

    /**
     * Deletion is a GET, with key and id passed as query parameters.
     */
    @GET("settings/deletestore.php")
    Observable<Message> delete(@Query("key") String key,                                @Query("id") String id);

    /**
     * Sends each text value as its own multipart RequestBody plus an unnamed file part, which must
     * carry its own part name because the annotation gives none.
     */
    @Multipart
    @POST("settings/updatestore.php")
    Observable<Message> updateStore(@Part("key") RequestBody key, @Part("id") RequestBody id,
                              @Part("name_store") RequestBody name_store,
                              @Part("email") RequestBody email,
                              @Part("nohp") RequestBody nohp,
                              @Part("address") RequestBody address,
                              @Part MultipartBody.Part file);

    @GET("settings/datagrup.php")
    Observable<List<Store>> getsGrup(@Query("key") String key);

    @GET("settings/datachat.php")
    Observable<List<Store>> getChat(@Query("key") String key);

    /**
     * Location text and coordinates travel as query strings, and Retrofit leaves out any query
     * parameter passed as null.
     */
    @GET("settings/location.php")
    Observable<List<Point>> getLocation(@Query("key") String key,                                  @Query("location") String location,                        @Query("latitude") String latitude,                                      @Query("longitude") String longitude);
}
