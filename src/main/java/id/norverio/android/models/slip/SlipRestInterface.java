package id.norverio.android.models.slip;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SlipRestInterface {

    /**
     * Staff without attendance in the range awal..akhir, filtered by type and grup like
     * attendance/rekap.php.
     */
    @GET("attendance/rekapnoabsent.php")
    Observable<List<Absent>> getRekapNoAbsent(@Query("key") String key,
                                              @Query("awal") String awal,
                                              @Query("akhir") String akhir,
                                              @Query("type") String type,
                                              @Query("grup") String grup);

    /**
     * Rejects one attendance record, given by its id_attendance.
     */
    @GET("attendance/reject.php")
    Observable<Message> RejectJob(@Query("key") String key,
                                  @Query("id") String id);
}
