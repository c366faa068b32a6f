package id.norverio.android.models.penjemputan;

import f.a.d_2;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PenjemputanRestInterface {
    @GET("penjemputan/listsiswa.php")
    d_2<List<Penjemputan>> gets(@Query("key") String key, @Query("id") String id, @Query("id_kelas") String id_kelas, @Query("type") String type, @Query("page") Integer page);

    @GET("penjemputan/listsiswanegative.php")
    d_2<List<Penjemputan>> getsNegative(@Query("key") String key, @Query("id") String id, @Query("id_kelas") String id_kelas, @Query("type") String type, @Query("page") Integer page);

    @GET("penjemputan/getsiswa.php")
    d_2<List<Penjemputan>> searchByBarcode(@Query("key") String key, @Query("code") String code, @Query("id_event") String id_event);

    @GET("penjemputan/datasiswa.php")
    d_2<List<Penjemputan>> getsdata(@Query("key") String key, @Query("id") String id, @Query("id_event") String id_event);

    /**
     * Both drive calls send coordinates as plain strings, so the caller decides their format. Each
     * answers with a list of Penjemputan rather than a Message.
     */
    @GET("checkin/startdrive.php")
    d_2<List<Penjemputan>> startDrive(@Query("key") String key, @Query("id") String id, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("checkin/finishdrive.php")
    d_2<List<Penjemputan>> finishDrive(@Query("key") String key, @Query("id") String id, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @Multipart
    @POST("checkin/insert.php")
    d_2<Message> add(@Part("key") RequestBody key, @Part("code") RequestBody code, @Part("latitude") RequestBody latitude, @Part("longitude") RequestBody longitude);

    /**
     * Both of these are multipart POSTs despite the get prefix. They take the same five fields and
     * differ only in path.
     */
    @Multipart
    @POST("penjemputan/prosespengembalian.php")
    d_2<Message> getPengembalian(@Part("key") RequestBody key, @Part("nis") RequestBody nis, @Part("id_event") RequestBody id_event, @Part("id_kelas") RequestBody id_kelas, @Part("value") RequestBody value);

    @Multipart
    @POST("penjemputan/prosesjemput.php")
    d_2<Message> getJemput(@Part("key") RequestBody key, @Part("nis") RequestBody nis, @Part("id_event") RequestBody id_event, @Part("id_kelas") RequestBody id_kelas, @Part("value") RequestBody value);
}
