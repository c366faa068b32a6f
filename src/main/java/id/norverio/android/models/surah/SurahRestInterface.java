/*
 * Declares Retrofit GET endpoints for quran, dzikir and hadist lookups. Each one sends the key as
 * its first query parameter and parses the reply as a list of Surah. The paths are relative, so
 * they resolve against the base URL of whatever Retrofit instance builds this interface.
 */
package id.norverio.android.models.surah;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SurahRestInterface {
    /**
     * The six paged calls take a page number and the four search calls take free text instead;
     * Retrofit URL-encodes each query value and leaves out any parameter whose value is null.
     */
    @GET("quran/surah.php")
    Observable<List<Surah>> getSurah(
            @Query("key") String key,
            @Query("page") Integer page
    );

    @GET("quran/ayah.php")
    Observable<List<Surah>> getAyah(
            @Query("key") String key,
            @Query("id_surah") Integer id_surah,
            @Query("page") Integer page
    );

    @GET("quran/carisurah.php")
    Observable<List<Surah>> searchSurah(
            @Query("key") String key,
            @Query("search") String search
    );

    /**
     * For example, searchAyah("k", 2, "ar") requests
     * quran/cariayah.php?key=k&id_surah=2&search=ar, with the parameters in declaration order.
     */
    @GET("quran/cariayah.php")
    Observable<List<Surah>> searchAyah(
            @Query("key") String key,
            @Query("id_surah") Integer id_surah,
            @Query("search") String search
    );

    @GET("dzikir/list.php")
    Observable<List<Surah>> getDzikir(
            @Query("key") String key,
            @Query("waktu") String waktu,
            @Query("page") Integer page
    );

    @GET("dzikir/hisnulmuslim.php")
    Observable<List<Surah>> getHisnul(
            @Query("key") String key,
            @Query("page") Integer page
    );

    @GET("dzikir/detailhisnul.php")
    Observable<List<Surah>> getDetail(
            @Query("key") String key,
            @Query("id_surah") Integer id_surah,
            @Query("page") Integer page
    );

    @GET("dzikir/caridoa.php")
    Observable<List<Surah>> searchDoa(
            @Query("key") String key,
            @Query("search") String search
    );

    @GET("hadist/kitab.php")
    Observable<List<Surah>> getHadist(
            @Query("key") String key,
            @Query("kitab") String kitab,
            @Query("page") Integer page
    );

    @GET("hadist/carihadist.php")
    Observable<List<Surah>> searchHadist(
            @Query("key") String key,
            @Query("kitab") String kitab,
            @Query("search") String search
    );
}
