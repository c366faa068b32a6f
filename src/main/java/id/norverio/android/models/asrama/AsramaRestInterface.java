/*
 * Lists the Retrofit GET calls behind AsramaRestModel; every call sends key, and each reply is a
 * JSON array that Gson parses into a list.
 */
package id.norverio.android.models.asrama;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AsramaRestInterface {
    @GET("asrama/list.php")
    Observable<List<Asrama>> get(@Query("key") String key, @Query("id") String id);

    @GET("kelas/listjadwalkelas.php")
    Observable<List<Asrama>> getDataKelas(@Query("key") String key, @Query("id_jenis_asrama") String id_jenis_asrama);

    @GET("kelas/listgedung.php")
    Observable<List<Asrama>> getGedung(@Query("key") String key, @Query("id") String id);

    @GET("kelas/listgedungasrama.php")
    Observable<List<Asrama>> getGedungAsrama(@Query("key") String key);

    @GET("kelas/listgedungkelas.php")
    Observable<List<Asrama>> getGedungKelas(@Query("key") String key);

    /**
     * The only call here that parses into Makan; awal and akhir go out unchanged as query strings.
     */
    @GET("kelas/listgedungmakan.php")
    Observable<List<Makan>> getGedungMakan(@Query("key") String key, @Query("awal") String awal, @Query("akhir") String akhir);

    @GET("kelas/listgedungpresensi.php")
    Observable<List<Asrama>> getGedungPresensi(@Query("key") String key);

    /**
     * Sends both id and id_jenis_asrama; Retrofit leaves any of them passed as null out of the
     * URL.
     */
    @GET("kelas/listkelas.php")
    Observable<List<Asrama>> getKelas(@Query("key") String key, @Query("id") String id, @Query("id_jenis_asrama") String id_jenis_asrama);
}
