package id.norverio.android.models.unit;

import f.a.d_2;

import java.util.List;

import p.s.GET;
import p.s.Query;

public interface UnitRestInterface {
    /**
     * Returns all units for the key in one list; there is no paging parameter.
     */
    @GET("unit/list.php")
    d_2<List<Unit>> getUnit(
            @Query("key") String key
    );
}
