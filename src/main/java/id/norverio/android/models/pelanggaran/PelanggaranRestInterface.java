/*
 * Declares the Retrofit endpoints for these records. GET calls fetch lists, type lists and a
 * per-id detail list, update a date and send a confirmation, passing every argument as a query
 * parameter. Two multipart POST calls upload a new entry together with an image. Each method
 * returns an Observable of the decoded body, either a Pelanggaran list or a Message, and
 * PelanggaranRestModel wraps each one with thread scheduling.
 */
package id.norverio.android.models.pelanggaran;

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

public interface PelanggaranRestInterface {
    /**
     * Retrofit leaves out a query parameter whose argument is null, so a null page sends the
     * request with no page at all.
     */
    @GET("pelanggaran/list.php")
    Observable<List<Pelanggaran>> get(@Query("key") String key, @Query("type") String type, @Query("page") Integer page);

    @GET("pelanggaran/rewardlist.php")
    Observable<List<Pelanggaran>> getReward(@Query("key") String key);

    @GET("pelanggaran/type.php")
    Observable<List<Pelanggaran>> type(@Query("key") String key, @Query("type") String type);

    @GET("pelanggaran/typereward.php")
    Observable<List<Pelanggaran>> typeReward(@Query("key") String key);

    @GET("pelanggaran/detailsantri.php")
    Observable<List<Pelanggaran>> getLaporanSantri(@Query("key") String key, @Query("id") String id);

    @GET("pelanggaran/updatedate.php")
    Observable<Message> updateDatePelanggaran(@Query("key") String key, @Query("id_pelanggaran") String id_pelanggaran, @Query("date") String date);

    @GET("pelanggaran/confirm.php")
    Observable<Message> aproveLaporanSantri(@Query("key") String key, @Query("id_pelanggaran") String id_pelanggaran, @Query("value") String value, @Query("alasan") String alasan);

    /**
     * The unnamed img part must be a MultipartBody.Part that already carries its own form name and
     * body; the named parts before it are plain RequestBody values.
     */
    @Multipart
    @POST("pelanggaran/insert.php")
    Observable<Message> add(@Part("key") RequestBody key, @Part("nama_pelanggaran") RequestBody nama_pelanggaran, @Part("date") RequestBody date, @Part("hour") RequestBody hour, @Part("location") RequestBody location, @Part("nama_siswa") RequestBody nama_siswa, @Part("detail") RequestBody detail, @Part("type") RequestBody type, @Part MultipartBody.Part img);

    /**
     * Sends nama_reward where add sends nama_pelanggaran, and has no type part.
     */
    @Multipart
    @POST("pelanggaran/insertreward.php")
    Observable<Message> addReward(@Part("key") RequestBody key, @Part("nama_reward") RequestBody nama_reward, @Part("date") RequestBody date, @Part("hour") RequestBody hour, @Part("location") RequestBody location, @Part("nama_siswa") RequestBody nama_siswa, @Part("detail") RequestBody detail, @Part MultipartBody.Part img);
}
