/*
 * Declares Retrofit endpoints on relative paths, and Retrofit generates the implementation from
 * the annotations. Each call returns an RxJava Observable that sends its request only when
 * subscribed and emits one parsed body. GET methods send query parameters and emit lists: Siswa
 * lists, except getSiswaKelas, which emits Rapor records. Form-encoded POST methods emit a
 * Message, except getSantriTransaksiSearch, which emits a Siswa list. The two multipart POSTs
 * upload a file part; presence emits a Siswa list and updateProfile a Message. Every method takes
 * key as its first argument.
 */
package id.norverio.android.models.siswa;

import io.reactivex.Observable;

import id.norverio.android.models.Message;
import id.norverio.android.models.rapor.Rapor;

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

public interface SiswaRestInterface {
    @FormUrlEncoded
    @POST("settings/updatepassword.php")
    Observable<Message> changePassword(@Field("key") String key, @Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    /**
     * Wire names come only from the annotations, not from the Java parameters: idKelas goes out as
     * id_kelas. Renaming a Java parameter leaves the request unchanged, but changing an annotation
     * value does change it.
     */
    @FormUrlEncoded
    @POST("siswa/absen.php")
    Observable<Message> getAbsen(@Field("key") String key, @Field("nis") String nis, @Field("id_kelas") String idKelas, @Field("id_mapel") String idMapel, @Field("status") String status);

    @FormUrlEncoded
    @POST("asrama/absen.php")
    Observable<Message> getAbsenAsrama(@Field("key") String key, @Field("nis") String nis, @Field("id_asrama") String idAsrama, @Field("status") String status);

    @FormUrlEncoded
    @POST("siswa/absenguru.php")
    Observable<Message> getAbsenGuru(@Field("key") String key, @Field("id_kelas") String idKelas, @Field("id_mapel") String idMapel, @Field("id_timetable") String idTimetable);

    @FormUrlEncoded
    @POST("asrama/absenkeamanan.php")
    Observable<Message> getAbsenKeamanan(@Field("key") String key, @Field("id_asrama") String idAsrama);

    /**
     * date and waktu are sent as given text; any formatting is up to the caller, since Retrofit
     * only form-encodes the characters.
     */
    @FormUrlEncoded
    @POST("siswa/absenpengampu.php")
    Observable<Message> getAbsenPengampu(@Field("key") String key, @Field("date") String date, @Field("waktu") String waktu);

    @FormUrlEncoded
    @POST("siswa/absenpengamputahfidz.php")
    Observable<Message> getAbsenPengampuTahfidz(@Field("key") String key, @Field("staff") String staff, @Field("status") String status, @Field("date") String date, @Field("waktu") String waktu);

    @FormUrlEncoded
    @POST("siswa/absenpuasa.php")
    Observable<Message> getAbsenPuasa(@Field("key") String key, @Field("nis") String nis, @Field("id_kelas") String idKelas, @Field("status") String status, @Field("date") String date, @Field("jenis_puasa") String jenisPuasa);

    @FormUrlEncoded
    @POST("siswa/absentahfidz.php")
    Observable<Message> getAbsenTahfidz(@Field("key") String key, @Field("nis") String nis, @Field("id_kelas") String idKelas, @Field("status") String status, @Field("date") String date, @Field("waktu") String waktu);

    @GET("asrama/dataasrama.php")
    Observable<List<Siswa>> getAsrama(@Query("key") String key, @Query("id_asrama") String idAsrama);

    @GET("siswa/datakeuangan.php")
    Observable<List<Siswa>> getDataKeuangan(@Query("key") String key, @Query("jenis") String jenis);

    @FormUrlEncoded
    @POST("siswa/deletehalaqah.php")
    Observable<Message> getDeleteHalaqah(@Field("key") String key, @Field("nis") String nis, @Field("id_kelas") String idKelas);

    @GET("tahfidz/halaqah.php")
    Observable<List<Siswa>> getHalaqah(@Query("key") String key);

    @GET("siswa/jadwalkelas.php")
    Observable<List<Siswa>> getJadwal(@Query("key") String key, @Query("id_kelas") String idKelas, @Query("id_mapel") String idMapel, @Query("id_timetable") String idTimetable);

    @GET("siswa/jadwalkegiatan.php")
    Observable<List<Siswa>> getJadwalKegiatan(@Query("key") String key, @Query("date") String date, @Query("waktu") String waktu);

    @GET("siswa/jadwalmakan.php")
    Observable<List<Siswa>> getJadwalMakan(@Query("key") String key, @Query("date") String date, @Query("waktu") String waktu);

    @GET("siswa/jadwalpengampu.php")
    Observable<List<Siswa>> getJadwalPengampu(@Query("key") String key, @Query("date") String date, @Query("waktu") String waktu);

    /**
     * Sends the field id_jenis_puasa, whereas getAbsenPuasa posts a field named jenis_puasa; the
     * two request names differ.
     */
    @GET("siswa/jadwalpuasa.php")
    Observable<List<Siswa>> getJadwalPuasa(@Query("key") String key, @Query("date") String date, @Query("id_jenis_puasa") String idJenisPuasa);

    @GET("siswa/jadwaltahfidz.php")
    Observable<List<Siswa>> getJadwalTahfidz(@Query("key") String key, @Query("date") String date, @Query("waktu") String waktu);

    @GET("siswa/siswakelas.php")
    Observable<List<Siswa>> getKelas(@Query("key") String key);

    @GET("siswa/nilai.php")
    Observable<List<Siswa>> getNilai(@Query("key") String key, @Query("id_kelas") String idKelas, @Query("id_mapel") String idMapel);

    @FormUrlEncoded
    @POST("siswa/insertkegiatan.php")
    Observable<Message> getSantriKegiatan(@Field("key") String key, @Field("id_siswa") String idSiswa, @Field("jenis") String jenis);

    @FormUrlEncoded
    @POST("siswa/insertkegiatansearch.php")
    Observable<Message> getSantriKegiatanSearch(@Field("key") String key, @Field("search") String search, @Field("jenis") String jenis);

    @FormUrlEncoded
    @POST("siswa/insertmakan.php")
    Observable<Message> getSantriMakan(@Field("key") String key, @Field("id_siswa") String idSiswa, @Field("jenis") String jenis);

    @FormUrlEncoded
    @POST("siswa/insertmakansearch.php")
    Observable<Message> getSantriMakanSearch(@Field("key") String key, @Field("search") String search, @Field("jenis") String jenis);

    @FormUrlEncoded
    @POST("siswa/getsantritahfidz.php")
    Observable<Message> getSantriTahfidz(@Field("key") String key, @Field("nis") String nis, @Field("id_kelas") String idKelas);

    /**
     * A form-encoded POST that emits a Siswa list rather than a Message, so the response body must
     * be a JSON array.
     */
    @FormUrlEncoded
    @POST("siswa/searchsantri.php")
    Observable<List<Siswa>> getSantriTransaksiSearch(@Field("key") String key, @Field("search") String search, @Field("jenis") String jenis);

    /**
     * page is an Integer turned into text: page=2 adds page=2 to the query, and null omits the
     * parameter. getSiswaFilter and getSiswaGender take the same arguments.
     */
    @GET("siswa/datasiswa.php")
    Observable<List<Siswa>> getSiswa(@Query("key") String key, @Query("page") Integer page);

    @GET("siswa/filterdatasiswa.php")
    Observable<List<Siswa>> getSiswaFilter(@Query("key") String key, @Query("page") Integer page);

    @GET("siswa/datasiswagender.php")
    Observable<List<Siswa>> getSiswaGender(@Query("key") String key, @Query("page") Integer page);

    /**
     * Emits Rapor records, not Siswa, so the returned JSON array is parsed against Rapor's fields.
     */
    @GET("siswa/datarapor.php")
    Observable<List<Rapor>> getSiswaKelas(@Query("key") String key, @Query("id_kelas") String idKelas, @Query("nis") String nis);

    @GET("asrama/datatabungan.php")
    Observable<List<Siswa>> getTabunganAsrama(@Query("key") String key, @Query("id_asrama") String idAsrama);

    /**
     * nominal is passed as a String, so any number formatting happens before the call.
     */
    @FormUrlEncoded
    @POST("siswa/inserttransaksi.php")
    Observable<Message> getTransaksiSantri(@Field("key") String key, @Field("id_siswa") String idSiswa, @Field("jenis") String jenis, @Field("nominal") String nominal, @Field("catatan") String catatan);

    @Multipart
    @POST("attendance/presence.php")
    Observable<List<Siswa>> presence(@Part("key") RequestBody key, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude, @Part("mock") RequestBody mock, @Part MultipartBody.Part file);

    /**
     * searchFilterSiswa, searchSiswa and searchSiswaScan share one signature and differ only in
     * path. Retrofit percent-encodes search, so spaces and symbols reach the server intact.
     */
    @GET("siswa/searchfiltersiswa.php")
    Observable<List<Siswa>> searchFilterSiswa(@Query("key") String key, @Query("search") String search);

    @GET("siswa/searchsiswa.php")
    Observable<List<Siswa>> searchSiswa(@Query("key") String key, @Query("search") String search);

    @GET("siswa/searchsiswascan.php")
    Observable<List<Siswa>> searchSiswaScan(@Query("key") String key, @Query("search") String search);

    /**
     * Uses the same multipart layout as presence: fullName is sent as the part full_name and
     * phoneNumber as phone_number, and the call emits a Message.
     */
    @Multipart
    @POST("settings/updateaccount.php")
    Observable<Message> updateProfile(@Part("key") RequestBody key, @Part("full_name") RequestBody fullName, @Part("email") RequestBody email, @Part("phone_number") RequestBody phoneNumber, @Part("address") RequestBody address, @Part MultipartBody.Part file);
}
