/*
 * Declares the Retrofit endpoints for schedule-change requests, each returning an RxJava
 * Observable: one multipart POST submits a request, one GET records a decision and three GETs read
 * lists of UbahJadwal records. Every call sends key first.
 */
package id.norverio.android.models.ubahJadwal;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UbahJadwalRestInterface {
    @Multipart
    @POST("attendance/ubahjadwal.php")
    Observable<Message> add(
            @Part("key") RequestBody key,
            @Part("date") RequestBody date,
            @Part("staff") RequestBody staff,
            @Part("detail") RequestBody detail
    );

    /**
     * The decision travels as query parameters: value carries the outcome and alasan the reason.
     */
    @GET("attendance/confirmubahjadwal.php")
    Observable<Message> aprove(
            @Query("key") String key,
            @Query("id_ubah_jadwal") String id,
            @Query("value") String value,
            @Query("alasan") String alasan
    );

    /**
     * Takes only key and page, unlike getData, which also filters by status.
     */
    @GET("attendance/listubahjadwaladmin.php")
    Observable<List<UbahJadwal>> get(
            @Query("key") String key,
            @Query("page") Integer page
    );

    @GET("attendance/listubahjadwal.php")
    Observable<List<UbahJadwal>> getData(
            @Query("key") String key,
            @Query("status") String status,
            @Query("page") Integer page
    );

    @GET("attendance/detailubahjadwal.php")
    Observable<List<UbahJadwal>> getUbah(
            @Query("key") String key,
            @Query("id") String id
    );
}
