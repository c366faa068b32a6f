/*
 * Declares the Retrofit endpoints for tahfidz records. GET calls read lists of Tahfidz filtered by
 * page, id or an awal/akhir pair; other GET calls answer with a Message; multipart POSTs insert or
 * edit records. Every method sends key first, and the paths resolve against the base URL of the
 * Retrofit instance that builds this interface. Each method only describes a request, and the call
 * is made when the returned Observable is subscribed.
 */
package id.norverio.android.models.tahfidz;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface TahfidzRestInterface {

    /**
     * getSantri and get differ only in path; both page through results with the same key and page
     * parameters.
     */
    @GET("tahfidz/listhafalan.php")
    Observable<java.util.List<Tahfidz>> getSantri(
            @Query("key") String key,
            @Query("page") Integer page
    );

    @GET("tahfidz/list.php")
    Observable<java.util.List<Tahfidz>> get(
            @Query("key") String key,
            @Query("page") Integer page
    );

    @GET("tahfidz/detail.php")
    Observable<java.util.List<Tahfidz>> getTahfidz(
            @Query("key") String key,
            @Query("id") String id
    );

    /**
     * The awal and akhir values are sent as given, with no format check on the client, so the
     * caller must match what the server expects.
     */
    @GET("tahfidz/listtahfidz.php")
    Observable<java.util.List<Tahfidz>> getTahfidzdate(
            @Query("key") String key,
            @Query("awal") String awal,
            @Query("akhir") String akhir
    );

    /**
     * Sends all four arguments in the query string and parses the reply as a list of Tahfidz,
     * while getPenilaianKepengasuhanDelete takes the same four parameters but parses a Message.
     */
    @GET("tahfidz/deletelisttahfidz.php")
    Observable<java.util.List<Tahfidz>> getRekapTahfidzDelete(
            @Query("key") String key,
            @Query("awal") String awal,
            @Query("akhir") String akhir,
            @Query("id") String id
    );

    @GET("tahfidz/deletepenilaiantahfidz.php")
    Observable<java.util.List<Tahfidz>> getPenilaianTahfidzDelete(
            @Query("key") String key,
            @Query("awal") String awal,
            @Query("akhir") String akhir,
            @Query("id") String id
    );

    /**
     * The Java parameter is named tahun but goes out under the query name id, since only the
     * annotation value reaches the URL.
     */
    @GET("tahfidz/detailsantri.php")
    Observable<java.util.List<Tahfidz>> getTahfidzSantri(
            @Query("key") String key,
            @Query("id") String tahun
    );

    @GET("tahfidz/type.php")
    Observable<java.util.List<Tahfidz>> type(
            @Query("key") String key,
            @Query("type") String type
    );

    @GET("tahfidz/kegiatan.php")
    Observable<java.util.List<Tahfidz>> kegiatan(
            @Query("key") String key
    );

    @GET("tahfidz/jenis.php")
    Observable<java.util.List<Tahfidz>> jenis(
            @Query("key") String key
    );

    @GET("tahfidz/listabsensi.php")
    Observable<java.util.List<Tahfidz>> getAbsensidate(
            @Query("key") String key,
            @Query("awal") String awal,
            @Query("akhir") String akhir
    );

    @GET("tahfidz/datenow.php")
    Observable<java.util.List<Tahfidz>> tahfidzNow(
            @Query("key") String key
    );

    /**
     * data is sent as search and searchId as id; a null in either makes Retrofit drop that
     * parameter instead of sending an empty value.
     */
    @GET("tahfidz/absensisantri.php")
    Observable<Message> searchByBarcode(
            @Query("key") String key,
            @Query("search") String data,
            @Query("id") String searchId
    );

    /**
     * values and reason are sent as value and alasan; aproveTahfidzSantri sends the same four
     * parameters to confirmsantri.php.
     */
    @GET("tahfidz/confirm.php")
    Observable<Message> aproveTahfidz(
            @Query("key") String key,
            @Query("id_permit") String id_permit,
            @Query("value") String values,
            @Query("alasan") String reason
    );

    @GET("tahfidz/confirmsantri.php")
    Observable<Message> aproveTahfidzSantri(
            @Query("key") String key,
            @Query("id_permit") String id_permit,
            @Query("value") String values,
            @Query("alasan") String reason
    );

    @Multipart
    @POST("tahfidz/insert.php")
    Observable<Message> add(
            @Part("key") RequestBody key,
            @Part("name_permit") RequestBody name_permit,
            @Part("date") RequestBody date,
            @Part("day") RequestBody day,
            @Part("detail") RequestBody detail,
            @Part MultipartBody.Part image
    );

    @GET("tahfidz/typepenilaian.php")
    Observable<java.util.List<Tahfidz>> typeNilai(
            @Query("key") String key,
            @Query("type") String type
    );

    /**
     * Takes the same six parts as addPenilaianKepengasuhan, so one set of RequestBody values can
     * be posted to either endpoint by changing only the method called.
     */
    @Multipart
    @POST("tahfidz/insertpenilaiansantri.php")
    Observable<Message> addPenilaianSantri(
            @Part("key") RequestBody key,
            @Part("id_jenis") RequestBody id_jenis,
            @Part("nilai") RequestBody nilai,
            @Part("nis") RequestBody nis,
            @Part("id_kelas") RequestBody id_kelas,
            @Part("detail") RequestBody detail
    );

    @GET("tahfidz/listpenilaiantahfidz.php")
    Observable<java.util.List<Tahfidz>> getTahfidzPenilaian(
            @Query("key") String key,
            @Query("awal") String awal,
            @Query("akhir") String akhir
    );

    @GET("tahfidz/detailpenilaiansantri.php")
    Observable<java.util.List<Tahfidz>> getTahfidzPenilianSantri(
            @Query("key") String key,
            @Query("id") String id
    );

    /**
     * The RequestBody named admin_id is posted as part id, and unlike in the matching add call,
     * nis and id_kelas are not sent.
     */
    @Multipart
    @POST("tahfidz/editpenilaiansantri.php")
    Observable<Message> editPenilaianSantri(
            @Part("key") RequestBody key,
            @Part("id") RequestBody admin_id,
            @Part("id_jenis") RequestBody id_jenis,
            @Part("nilai") RequestBody nilai,
            @Part("detail") RequestBody detail
    );

    @GET("tahfidz/typepenilaiankepengasuhan.php")
    Observable<java.util.List<Tahfidz>> typePenilaian(
            @Query("key") String key,
            @Query("type") String type
    );

    @Multipart
    @POST("tahfidz/insertpenilaiankepengasuhan.php")
    Observable<Message> addPenilaianKepengasuhan(
            @Part("key") RequestBody key,
            @Part("id_jenis") RequestBody id_jenis,
            @Part("nilai") RequestBody nilai,
            @Part("nis") RequestBody nis,
            @Part("id_kelas") RequestBody id_kelas,
            @Part("detail") RequestBody detail
    );

    @GET("tahfidz/listpenilaiankepengasuhan.php")
    Observable<java.util.List<Tahfidz>> getKepengasuhanPenilaian(
            @Query("key") String key,
            @Query("awal") String awal,
            @Query("akhir") String akhir
    );

    @GET("tahfidz/detailpenilaiankepengasuhan.php")
    Observable<java.util.List<Tahfidz>> getKepengasuhanPenilianSantri(
            @Query("key") String key,
            @Query("id") String id
    );

    @Multipart
    @POST("tahfidz/editpenilaiankepengasuhan.php")
    Observable<Message> editPenilaianKepengasuhan(
            @Part("key") RequestBody key,
            @Part("id") RequestBody admin_id,
            @Part("id_jenis") RequestBody id_jenis,
            @Part("nilai") RequestBody nilai,
            @Part("detail") RequestBody detail
    );


    /**
     * Sends nine parts, while editSantri sends seven: it adds id and drops nis, id_kelas and
     * jumlah, so those values cannot be changed through it.
     */
    @Multipart
    @POST("tahfidz/insertsantri.php")
    Observable<Message> addSantri(
            @Part("key") RequestBody key,
            @Part("id_jenis") RequestBody id_jenis,
            @Part("waktu_hafalan") RequestBody waktu_hafalan,
            @Part("halaman") RequestBody halaman,
            @Part("halaman_end") RequestBody halaman_end,
            @Part("nis") RequestBody nis,
            @Part("id_kelas") RequestBody id_kelas,
            @Part("detail") RequestBody detail,
            @Part("jumlah") RequestBody jumlah
    );

    @Multipart
    @POST("tahfidz/editsantri.php")
    Observable<Message> editSantri(
            @Part("key") RequestBody key,
            @Part("id") RequestBody admin_id,
            @Part("id_jenis") RequestBody id_jenis,
            @Part("waktu_hafalan") RequestBody waktu_hafalan,
            @Part("halaman") RequestBody halaman,
            @Part("halaman_end") RequestBody halaman_end,
            @Part("detail") RequestBody detail
    );

    /**
     * Takes the same key, awal, akhir and id as getPenilaianTahfidzDelete, but its reply is parsed
     * as a single Message instead of a list of Tahfidz.
     */
    @GET("tahfidz/deletepenilaiankepengasuhan.php")
    Observable<Message> getPenilaianKepengasuhanDelete(
            @Query("key") String key,
            @Query("awal") String awal,
            @Query("akhir") String akhir,
            @Query("id") String id
    );
}
