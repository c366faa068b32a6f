package id.norverio.android.models.ubahJadwal;

import f.a.d_2;

import id.norverio.android.models.Message;

import java.util.List;

import l.RequestBody;

import p.s.GET;
import p.s.Multipart;
import p.s.POST;
import p.s.Part;
import p.s.Query;

public interface UbahJadwalRestInterface {
    @Multipart
    @POST("attendance/ubahjadwal.php")
    d_2<Message> add(
            @Part("key") RequestBody key,
            @Part("date") RequestBody date,
            @Part("staff") RequestBody staff,
            @Part("detail") RequestBody detail
    );

    /**
     * A null argument is left out of the query string. For example, a null alasan sends only key,
     * id_ubah_jadwal and value.
     */
    @GET("attendance/confirmubahjadwal.php")
    d_2<Message> aprove(
            @Query("key") String key,
            @Query("id_ubah_jadwal") String id,
            @Query("value") String value,
            @Query("alasan") String alasan
    );

    @GET("attendance/listubahjadwaladmin.php")
    d_2<List<UbahJadwal>> get(
            @Query("key") String key,
            @Query("page") Integer page
    );

    /**
     * A null status or page drops that parameter from the request.
     */
    @GET("attendance/listubahjadwal.php")
    d_2<List<UbahJadwal>> getData(
            @Query("key") String key,
            @Query("status") String status,
            @Query("page") Integer page
    );

    @GET("attendance/detailubahjadwal.php")
    d_2<List<UbahJadwal>> getUbah(
            @Query("key") String key,
            @Query("id") String id
    );
}
