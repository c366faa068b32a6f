package id.norverio.android.models.news;

import f.a.d_2;

import java.util.List;

import p.s.GET;
import p.s.Query;

public interface NewsRestInterface {
    /**
     * Both endpoints take only the same key, sent as a URL query parameter.
     */
    @GET("news/tv.php")
    d_2<List<News>> getAcaraTv(
            @Query("key") String key
    );

    @GET("news/list.php")
    d_2<List<News>> getNews(
            @Query("key") String key
    );
}
