/*
 * Declares the HTTP endpoints for Tempat and Inventaris data as a Retrofit interface, and each
 * endpoint returns an RxJava Observable. Reads are GETs with query parameters. Writes are POSTs,
 * one form-encoded and the rest multipart, and all of them answer with a Message. The paths are
 * relative, so they resolve against the base URL of the Retrofit instance that RestClient uses to
 * create this interface.
 */
package id.norverio.android.models.tempat;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface TempatRestInterface {
    @GET("sarpras/tempat.php")
    Observable<List<Tempat>> getGedung(@Query("key") String key, @Query("id") String id);

    @GET("sarpras/list.php")
    Observable<List<Tempat>> get(@Query("key") String key);

    /**
     * Sends three query parameters. Retrofit drops any query parameter whose value is null, so a
     * null id_jenis_asrama simply leaves it off the URL.
     */
    @GET("sarpras/listkelas.php")
    Observable<List<Tempat>> getKelas(@Query("key") String key, @Query("id") String id, @Query("id_jenis_asrama") String id_jenis_asrama);

    @GET("sarpras/inventaris.php")
    Observable<List<Inventaris>> getInventaris(@Query("key") String key, @Query("id_tempat") String id_tempat);

    /**
     * Uses the same path as updateInventaris below, but sends the form fields id_inventaris and
     * status instead of multipart parts. The endpoint therefore receives two different request
     * shapes.
     */
    @FormUrlEncoded
    @POST("sarpras/updateinventaris.php")
    Observable<Message> getUpdateInventaris(@Field("key") String key, @Field("id_inventaris") String id_inventaris, @Field("status") String status);

    @Multipart
    @POST("sarpras/updatetempat.php")
    Observable<Message> update(@Part("key")RequestBody key, @Part("id")RequestBody id, @Part("name")RequestBody name);

    @Multipart
    @POST("sarpras/addtempat.php")
    Observable<Message> add(@Part("key")RequestBody key, @Part("name")RequestBody name);

    /**
     * Some part names differ from the Inventaris field names: id instead of id_inventaris, and
     * baik instead of bagus. The server sees only these strings. The last part has no name in its
     * annotation because a MultipartBody.Part carries its own name in its headers.
     */
    @Multipart
    @POST("sarpras/updateinventaris.php")
    Observable<Message> updateInventaris(@Part("key")RequestBody key,
                                     @Part("id")RequestBody id,
                                     @Part("name")RequestBody name,
                                     @Part("unit")RequestBody unit,
                                     @Part("code")RequestBody code,
                                     @Part("baik")RequestBody baik,
                                     @Part("cukupbaik")RequestBody cukupbaik,
                                     @Part("rusak")RequestBody rusak,
                                     @Part MultipartBody.Part img);

    /**
     * Takes the same parts as updateInventaris, except that id_tempat takes the place of id.
     */
    @Multipart
    @POST("sarpras/addinventaris.php")
    Observable<Message> addInventaris(@Part("key")RequestBody key,
                                  @Part("id_tempat")RequestBody id_tempat,
                                  @Part("name")RequestBody name,
                                  @Part("unit")RequestBody unit,
                                  @Part("code")RequestBody code,
                                  @Part("baik")RequestBody baik,
                                  @Part("cukupbaik")RequestBody cukupbaik,
                                  @Part("rusak")RequestBody rusak,
                                  @Part MultipartBody.Part img);
}
