package id.norverio.android.models.dataObat;

import f.a.d_2;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DataObatRestInterface {

    @GET("obat/list.php")
    d_2<List<DataObat>> choose(@Query("key") String key, @Query("have_stock") String have_stock);

    @GET("obat/list.php")
    d_2<List<DataObat>> gets(@Query("key") String key);

    @GET("obat/liststock.php")
    d_2<List<DataObat>> getsStock(@Query("key") String key);

    @GET("obat/search.php")
    d_2<List<DataObat>> search(@Query("key") String key, @Query("search") String search);

    @GET("obat/searchstock.php")
    d_2<List<DataObat>> searchStock(@Query("key") String key, @Query("search") String search);

    /**
     * Shares search.php with search(); have_stock is the only extra parameter.
     */
    @GET("obat/search.php")
    d_2<List<DataObat>> chooseSearch(@Query("key") String key, @Query("search") String search, @Query("have_stock") String have_stock);

    /**
     * The server sees the part names, not the Java parameter names: stok is sent as "stock" and
     * desk as "description".
     */
    @Multipart
    @POST("obat/update.php")
    d_2<Message> update(
            @Part("key") RequestBody key,
            @Part("id_obat") RequestBody id_obat,
            @Part("name") RequestBody name,
            @Part("unit") RequestBody unit,
            @Part("stock") RequestBody stok,
            @Part("description") RequestBody desk);

    @Multipart
    @POST("obat/updatestock.php")
    d_2<Message> updateStock(
            @Part("key") RequestBody key,
            @Part("id_obat") RequestBody id_obat,
            @Part("stock") RequestBody stok);

    @Multipart
    @POST("obat/add.php")
    d_2<Message> add(
            @Part("key") RequestBody key,
            @Part("name") RequestBody name,
            @Part("unit") RequestBody unit,
            @Part("stock") RequestBody stok,
            @Part("description") RequestBody desk);

    /**
     * Unlike update, the record id is sent as "id" in a query parameter, not as a multipart part.
     */
    @GET("obat/delete.php")
    d_2<Message> delete(@Query("key") String key, @Query("id") String id);
}
