package id.norverio.android.models.alokasi;

import f.a.d_2;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AlokasiRestInterface {
    @GET("alokasi/list.php")
    d_2<List<Alokasi>> get(@Query("key") String key);

    @GET("alokasi/search.php")
    d_2<List<Alokasi>> search(@Query("key") String key, @Query("search") String search);

    /**
     * getWaktu and getJenis read other paths but still parse into Alokasi, so their rows must use
     * the id_alokasi and name_alokasi keys.
     */
    @GET("masak/waktu.php")
    d_2<List<Alokasi>> getWaktu(@Query("key") String key);

    @GET("pengadaan/jenis.php")
    d_2<List<Alokasi>> getJenis(@Query("key") String key);
}
