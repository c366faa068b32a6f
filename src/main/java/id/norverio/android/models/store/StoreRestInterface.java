package id.norverio.android.models.store;

import f.a.d_2;

import id.norverio.android.models.Message;

import java.util.List;

import l.MultipartBody;
import l.RequestBody;

import p.s.Field;
import p.s.FormUrlEncoded;
import p.s.GET;
import p.s.Multipart;
import p.s.POST;
import p.s.Part;
import p.s.Query;

/**
 * Every call sends the key value first, as a query parameter, form field or multipart part
 * depending on the request style.
 */
public interface StoreRestInterface {

    @GET("settings/liststore.php")
    d_2<List<Store>> gets(@Query("key") String key);

    @GET("settings/detailstore.php")
    d_2<List<Store>> getStore(@Query("key") String key);

    /**
     * Field parameters require the form-encoded body declared here.
     */
    @FormUrlEncoded
    @POST("settings/addstore.php")
    d_2<Message> add(@Field("key") String key,                            @Field("name_store") String name_store,
                      @Field("email") String email,                            @Field("nohp") String nohp,
                      @Field("address") String address);

    /**
     * Deletion is a GET with the record id in the query string.
     */
    @GET("settings/deletestore.php")
    d_2<Message> delete(@Query("key") String key,                                @Query("id") String id);

    /**
     * Text values must be wrapped as RequestBody parts; the file part names itself, so its
     * annotation carries no name.
     */
    @Multipart
    @POST("settings/updatestore.php")
    d_2<Message> updateStore(@Part("key") RequestBody key, @Part("id") RequestBody id,
                              @Part("name_store") RequestBody name_store,
                              @Part("email") RequestBody email,
                              @Part("nohp") RequestBody nohp,
                              @Part("address") RequestBody address,
                              @Part MultipartBody.Part file);

    @GET("settings/datagrup.php")
    d_2<List<Store>> getsGrup(@Query("key") String key);

    @GET("settings/datachat.php")
    d_2<List<Store>> getChat(@Query("key") String key);

    /**
     * Unlike the other lookups, this one returns Point objects rather than Store.
     */
    @GET("settings/location.php")
    d_2<List<Point>> getLocation(@Query("key") String key,                                  @Query("location") String location,                        @Query("latitude") String latitude,                                      @Query("longitude") String longitude);
}
