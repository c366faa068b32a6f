/*
 * Retrofit declarations for the jadwal endpoints: several GET queries that each parse into a list
 * of Jadwal, one form-encoded journal post, and one multipart insert that carries an image. Every
 * call returns an RxJava Observable. The annotation strings are the exact, case-sensitive keys the
 * server receives.
 */
package id.norverio.android.models.jadwal;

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

public interface JadwalRestInterface {
    @GET("jadwal/list.php")
    Observable<List<Jadwal>> get(@Query("key") String key);

    /**
     * Multipart: each named RequestBody becomes a text part under its annotation name, such as
     * nama_Jadwal with its capital J. The last part has no name in its annotation, which Retrofit
     * allows only for MultipartBody.Part, so that part carries its own name and file data.
     */
    @Multipart
    @POST("jadwal/insert.php")
    Observable<Message> add(@Part("key") RequestBody user, @Part("nama_Jadwal") RequestBody nama_Jadwal,
                            @Part("date") RequestBody date,@Part ("hour") RequestBody hour,
                            @Part ("location") RequestBody location,@Part ("nama_siswa") RequestBody nama_siswa,
                            @Part ("detail") RequestBody detail,
                            @Part MultipartBody.Part image);

    /**
     * The field order here matches JadwalRestModel.addJurnal by position. All six are Strings, so
     * a reorder compiles but sends values under the wrong keys.
     */
    @FormUrlEncoded
    @POST("jadwal/jurnal.php")
    Observable<Message> addJurnal(@Field("key") String key,@Field("id_kelas") String id_kelas,
                                  @Field("id_mapel") String id_mapel,@Field("bab") String bab,
                                  @Field("detail") String detail,@Field("id_timetable") String id_timetable);

    @GET("jadwal/rekapabsensi.php")
    Observable<List<Jadwal>> getJadwal(@Query("key") String key,@Query("id_kelas") String id_kelas,
                                       @Query("id_mapel") String id_mapel,@Query("id_timetable") String id_timetable);

    @GET("jadwal/listmapel.php")
    Observable<List<Jadwal>> getMapel(@Query("key") String key,@Query("id") String id);

    @GET("jadwal/laporanabsensi.php")
    Observable<List<Jadwal>> getLaporanAbsensi(@Query("key") String key,@Query("tgl_awal") String tgl_awal,
                                       @Query("tgl_akhir") String tgl_akhir,@Query("id_kelas") String id_kelas);

    @GET("jadwal/type.php")
    Observable<List<Jadwal>> type(@Query("key") String key);
}
