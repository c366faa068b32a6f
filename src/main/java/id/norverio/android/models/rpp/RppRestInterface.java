package id.norverio.android.models.rpp;

import f.a.Observable;

import java.util.List;

import p.s.GET;
import p.s.Query;

public interface RppRestInterface {
    /**
     * The key goes in the query string, and the reply must be a JSON array of Rpp.
     */
    @GET("rpp/list.php")
    Observable<List<Rpp>> getRpp(@Query("key") String key);
}
