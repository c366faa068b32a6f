/*
 * Retrofit declarations for the kesehatan endpoints. The GET calls pass their arguments as query
 * parameters and return lists of Kesehatan, Diagnosa or Treatment, or a Message. The two POST
 * calls send multipart forms. Each method returns an RxJava Observable, and the paths resolve
 * against the base URL of the Retrofit instance that builds the interface.
 */
package id.norverio.android.models.kesehatan;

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

public interface KesehatanRestInterface {
    /**
     * Retrofit leaves out any query parameter whose value is null, so passing null for page sends
     * no page parameter at all.
     */
    @GET("kesehatan/list.php")
    Observable<List<Kesehatan>> get(@Query("key") String key,
            @Query("id_siswa") String id_siswa,
            @Query("page") Integer page);

    @GET("kesehatan/listpegawai.php")
    Observable<List<Kesehatan>> getPegawai(@Query("key") String key,
            @Query("phone_number") String phone_number,
            @Query("page") Integer page);

    /**
     * The id argument is sent under the query name id_pelanggaran, not id.
     */
    @GET("kesehatan/confirm.php")
    Observable<Message> aproveLaporanSantri(@Query("key") String key,
            @Query("id_pelanggaran") String id,
            @Query("value") String value,
            @Query("alasan") String alasan);

    @GET("kesehatan/detailpegawai.php")
    Observable<List<Kesehatan>> getDetailKesehatan(
            @Query("key") String key,
            @Query("id") String id);

    @GET("kesehatan/detailsantri.php")
    Observable<List<Kesehatan>> getLaporanSantri(
            @Query("key") String key,
            @Query("id") String id);

    @GET("kesehatan/type.php")
    Observable<List<Kesehatan>> type(
            @Query("key") String key);

    /**
     * getDiagnosa and getTreatment take no key and send no query parameters.
     */
    @GET("kesehatan/diagnosa.php")
    Observable<List<Diagnosa>> getDiagnosa();

    @GET("kesehatan/treatment.php")
    Observable<List<Treatment>> getTreatment();

    @Multipart
    @POST("kesehatan/insert.php")
    Observable<Message> add(
            @Part("key") RequestBody key,
            @Part("diagnosa") RequestBody diagnosa,
            @Part("keluhan") RequestBody keluhan,
            @Part("date") RequestBody date,
            @Part("hour") RequestBody hour,
            @Part("penanganan") RequestBody penanganan,
            @Part("id_siswa") RequestBody id_siswa,
            @Part("dijemput") RequestBody dijemput,
            @Part("info_ortu") RequestBody info_ortu,
            @Part("istirahat") RequestBody istirahat,
            @Part("kunjungan") RequestBody kunjungan,
            @Part("treatment") RequestBody treatment,
            @Part MultipartBody.Part img);

    /**
     * Compared with add, this form drops dijemput and info_ortu and adds nama_pasien and type
     * after treatment.
     */
    @Multipart
    @POST("kesehatan/insertpegawai.php")
    Observable<Message> addPegawai(
            @Part("key") RequestBody key,
            @Part("diagnosa") RequestBody diagnosa,
            @Part("keluhan") RequestBody keluhan,
            @Part("date") RequestBody date,
            @Part("hour") RequestBody hour,
            @Part("penanganan") RequestBody penanganan,
            @Part("id_siswa") RequestBody id_siswa,
            @Part("istirahat") RequestBody istirahat,
            @Part("kunjungan") RequestBody kunjungan,
            @Part("treatment") RequestBody treatment,
            @Part("nama_pasien") RequestBody nama_pasien,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part img);

}
