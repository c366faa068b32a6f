package id.norverio.android.models.slip;

import io.reactivex.Observable;


import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The monthly figures of one person: month is yyyy-MM; staff is the person's phone number, or null
 * for the caller.
 */
public interface MonthRestInterface {

    @GET("report/absensi.php")
    Observable<List<Absent>> getAbsent(@Query("key") String key,
                                       @Query("month") String month,
                                       @Query("staff") String staff);

    @GET("report/report.php")
    Observable<List<Report>> getReport(@Query("key") String key,
                                       @Query("month") String month,
                                       @Query("staff") String staff);

    @GET("report/slip.php")
    Observable<List<Slip>> getSlip(@Query("key") String key,
                                   @Query("month") String month,
                                   @Query("staff") String staff);
}
