/*
 * Declares Retrofit GET calls, each sending key as a query parameter and parsing the JSON array
 * reply into a list of Alokasi.
 */
package id.norverio.android.models.alokasi;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AlokasiRestInterface {
    @GET("alokasi/list.php")
    Observable<List<Alokasi>> get(@Query("key") String key);

    @GET("alokasi/search.php")
    Observable<List<Alokasi>> search(@Query("key") String key, @Query("search") String search);

    /**
     * Reads from a different path yet still maps into Alokasi, so only the id_alokasi and
     * name_alokasi keys of each reply item are kept.
     */
    @GET("masak/waktu.php")
    Observable<List<Alokasi>> getWaktu(@Query("key") String key);

    @GET("pengadaan/jenis.php")
    Observable<List<Alokasi>> getJenis(@Query("key") String key);
}
