/*
 * Retrofit endpoints under siswa/: one form-encoded POST that sends a single nilai entry and
 * answers with a Message, and GET requests that return lists of Nilai or TypeNilai for the query
 * parameters given. Every call carries the key parameter.
 */
package id.norverio.android.models.nilai;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NilaiRestInterface {
    @FormUrlEncoded
    @POST("siswa/updatenilai.php")
    Observable<Message> addNilai(
            @Field("key") String key,
            @Field("id_kelas") String id_kelas,
            @Field("id_mapel") String id_mapel,
            @Field("nilai") String nilai,
            @Field("date") String date,
            @Field("nis") String nis,
            @Field("note") String note,
            @Field("id_jenis_penilaian") String id_jenis_penilaian
    );

    /**
     * Takes the same five parameters, in the same order, as getNilaiSantri; only the server path
     * differs.
     */
    @GET("siswa/detailnilaisantri.php")
    Observable<List<Nilai>> getDetailNilaiSantri(
            @Query("key") String key,
            @Query("id_kelas") String id_kelas,
            @Query("id_mapel") String id_mapel,
            @Query("nis") String nis,
            @Query("id_jenis_penilaian") String id_jenis_penilaian
    );

    /**
     * Sends no nis parameter, only key, id_kelas, id_mapel and id_jenis_penilaian.
     */
    @GET("siswa/nilai.php")
    Observable<List<Nilai>> getNilai(
            @Query("key") String key,
            @Query("id_kelas") String id_kelas,
            @Query("id_mapel") String id_mapel,
            @Query("id_jenis_penilaian") String id_jenis_penilaian
    );

    @GET("siswa/nilaisantri.php")
    Observable<List<Nilai>> getNilaiSantri(
            @Query("key") String key,
            @Query("id_kelas") String id_kelas,
            @Query("id_mapel") String id_mapel,
            @Query("nis") String nis,
            @Query("id_jenis_penilaian") String id_jenis_penilaian
    );

    /**
     * The type string is sent unchanged as the "type" query parameter.
     */
    @GET("siswa/typenilai.php")
    Observable<List<TypeNilai>> getTypeNilai(
            @Query("key") String key,
            @Query("type") String type
    );
}
