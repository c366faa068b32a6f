package id.norverio.android.models.nilai;

import f.a.d_2;

import id.norverio.android.models.Message;

import java.util.List;

import p.s.Field;
import p.s.FormUrlEncoded;
import p.s.GET;
import p.s.POST;
import p.s.Query;

/**
 * Retrofit interface for grade endpoints. Every call sends key first. Paths are relative to the
 * client's base URL.
 */
public interface NilaiRestInterface {
    @FormUrlEncoded
    @POST("siswa/updatenilai.php")
    d_2<Message> addNilai(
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
     * Same parameters as getNilaiSantri, differing only in path. getNilai takes the same set
     * without nis.
     */
    @GET("siswa/detailnilaisantri.php")
    d_2<List<Nilai>> getDetailNilaiSantri(
            @Query("key") String key,
            @Query("id_kelas") String id_kelas,
            @Query("id_mapel") String id_mapel,
            @Query("nis") String nis,
            @Query("id_jenis_penilaian") String id_jenis_penilaian
    );

    @GET("siswa/nilai.php")
    d_2<List<Nilai>> getNilai(
            @Query("key") String key,
            @Query("id_kelas") String id_kelas,
            @Query("id_mapel") String id_mapel,
            @Query("id_jenis_penilaian") String id_jenis_penilaian
    );

    @GET("siswa/nilaisantri.php")
    d_2<List<Nilai>> getNilaiSantri(
            @Query("key") String key,
            @Query("id_kelas") String id_kelas,
            @Query("id_mapel") String id_mapel,
            @Query("nis") String nis,
            @Query("id_jenis_penilaian") String id_jenis_penilaian
    );

    /**
     * type is sent as a plain query string alongside key.
     */
    @GET("siswa/typenilai.php")
    d_2<List<TypeNilai>> getTypeNilai(
            @Query("key") String key,
            @Query("type") String type
    );
}
