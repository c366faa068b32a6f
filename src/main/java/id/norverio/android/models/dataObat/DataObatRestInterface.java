/*
 * Retrofit description of the obat endpoints. The GET calls send their arguments as URL query
 * parameters and return either a parsed list or a Message, while add, update and updateStock post
 * multipart form parts. Several methods share a path, so the only thing that separates them is
 * which query keys are sent.
 */
package id.norverio.android.models.dataObat;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DataObatRestInterface {

    /**
     * Uses the same path as gets and differs only by have_stock. Retrofit leaves out a query
     * parameter whose value is null, so choose(key, null) sends the same request as gets(key).
     */
    @GET("obat/list.php")
    Observable<List<DataObat>> choose(@Query("key") String key, @Query("have_stock") String have_stock);

    @GET("obat/list.php")
    Observable<List<DataObat>> gets(@Query("key") String key);

    @GET("obat/liststock.php")
    Observable<List<DataObat>> getsStock(@Query("key") String key);

    @GET("obat/search.php")
    Observable<List<DataObat>> search(@Query("key") String key, @Query("search") String search);

    @GET("obat/searchstock.php")
    Observable<List<DataObat>> searchStock(@Query("key") String key, @Query("search") String search);

    /**
     * Same path as search, with have_stock added; passing null for it makes the request identical
     * to search(key, search).
     */
    @GET("obat/search.php")
    Observable<List<DataObat>> chooseSearch(@Query("key") String key, @Query("search") String search, @Query("have_stock") String have_stock);

    /**
     * The server sees the part names, not the Java parameter names: stok goes out as "stock" and
     * desk as "description".
     */
    @Multipart
    @POST("obat/update.php")
    Observable<Message> update(
            @Part("key") RequestBody key,
            @Part("id_obat") RequestBody id_obat,
            @Part("name") RequestBody name,
            @Part("unit") RequestBody unit,
            @Part("stock") RequestBody stok,
            @Part("description") RequestBody desk);

    @Multipart
    @POST("obat/updatestock.php")
    Observable<Message> updateStock(
            @Part("key") RequestBody key,
            @Part("id_obat") RequestBody id_obat,
            @Part("stock") RequestBody stok);

    /**
     * Sends the same parts as update except id_obat, so no existing entry is named.
     */
    @Multipart
    @POST("obat/add.php")
    Observable<Message> add(
            @Part("key") RequestBody key,
            @Part("name") RequestBody name,
            @Part("unit") RequestBody unit,
            @Part("stock") RequestBody stok,
            @Part("description") RequestBody desk);

    /**
     * delete is a GET, and the id goes out as a query parameter named id, not id_obat as in the
     * multipart calls.
     */
    @GET("obat/delete.php")
    Observable<Message> delete(@Query("key") String key, @Query("id") String id);
}
