/*
 * Declares the Retrofit endpoints used with Penjemputan records. These are paged list queries, a
 * lookup by code, a detail query, start and finish calls that send coordinates, and three
 * multipart POST calls that answer with a Message. GET methods pass every argument as a query
 * parameter, while POST methods take each field as a separately built RequestBody. Each method
 * returns an Observable of the decoded body.
 */
package id.norverio.android.models.penjemputan;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PenjemputanRestInterface {
    /**
     * gets and getsNegative take identical parameters and differ only in the path they call; a
     * null argument is left out of the query string.
     */
    @GET("penjemputan/listsiswa.php")
    Observable<List<Penjemputan>> gets(@Query("key") String key, @Query("id") String id, @Query("id_kelas") String id_kelas, @Query("type") String type, @Query("page") Integer page);

    @GET("penjemputan/listsiswanegative.php")
    Observable<List<Penjemputan>> getsNegative(@Query("key") String key, @Query("id") String id, @Query("id_kelas") String id_kelas, @Query("type") String type, @Query("page") Integer page);

    @GET("penjemputan/getsiswa.php")
    Observable<List<Penjemputan>> searchByBarcode(@Query("key") String key, @Query("code") String code, @Query("id_event") String id_event);

    @GET("penjemputan/datasiswa.php")
    Observable<List<Penjemputan>> getsdata(@Query("key") String key, @Query("id") String id, @Query("id_event") String id_event);

    /**
     * Coordinates travel as strings in the query, and both drive calls answer with a Penjemputan
     * list rather than a Message.
     */
    @GET("checkin/startdrive.php")
    Observable<List<Penjemputan>> startDrive(@Query("key") String key, @Query("id") String id, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("checkin/finishdrive.php")
    Observable<List<Penjemputan>> finishDrive(@Query("key") String key, @Query("id") String id, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @Multipart
    @POST("checkin/insert.php")
    Observable<Message> add(@Part("key") RequestBody key, @Part("code") RequestBody code, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);

    /**
     * Despite the get prefix, getPengembalian and getJemput are multipart POSTs. Both send the
     * same five parts and differ only in path.
     */
    @Multipart
    @POST("penjemputan/prosespengembalian.php")
    Observable<Message> getPengembalian(@Part("key") RequestBody key, @Part("nis") RequestBody nis, @Part("id_event") RequestBody id_event, @Part("id_kelas") RequestBody id_kelas, @Part("value") RequestBody value);

    @Multipart
    @POST("penjemputan/prosesjemput.php")
    Observable<Message> getJemput(@Part("key") RequestBody key, @Part("nis") RequestBody nis, @Part("id_event") RequestBody id_event, @Part("id_kelas") RequestBody id_kelas, @Part("value") RequestBody value);
}
