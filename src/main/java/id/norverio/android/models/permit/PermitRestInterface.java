/*
 * Retrofit description of the permit requests. The RxJava adapter turns each returned Observable
 * into one HTTP call per subscription, and PermitRestModel adds the schedulers.
 */
package id.norverio.android.models.permit;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Staff leave requests. Insert, confirm, detail and type use the same permit/*.php paths and
 * field names as RekapRestInterface.
 */
public interface PermitRestInterface {

    /**
     * Multipart upload: each text part is named by its annotation, while img is a ready-made part
     * that carries its own name. Retrofit leaves img out when it is null.
     */
    @Multipart
    @POST("permit/insert.php")
    Observable<Message> add(@Part("key") RequestBody key,
                            @Part("name_permit") RequestBody name,
                            @Part("date") RequestBody date,
                            @Part("day") RequestBody day,
                            @Part("detail") RequestBody detail,
                            @Part MultipartBody.Part img);

    @GET("permit/type.php")
    Observable<List<Permit>> type(@Query("key") String key,
                                  @Query("type") String type);

    /**
     * The decision travels as query parameters of a GET; value and alasan go through as given.
     */
    @GET("permit/confirm.php")
    Observable<Message> aprovePermit(@Query("key") String key,
                                     @Query("id_permit") String id,
                                     @Query("value") String value,
                                     @Query("alasan") String alasan);

    /**
     * Answers with a list even though a single id is asked for.
     */
    @GET("permit/detail.php")
    Observable<List<Permit>> getPermit(@Query("key") String key,
                                       @Query("id") String id);

    /**
     * Retrofit leaves a null page, awal, akhir or grup out of the query string.
     */
    @GET("permit/list.php")
    Observable<List<Permit>> get(@Query("key") String key,
                                 @Query("page") Integer page, @Query("awal") String awal, @Query("akhir") String akhir, @Query("grup") String grup);
}
