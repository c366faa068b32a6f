package id.norverio.android.models.rapat;

import f.a.d_2;

import id.norverio.android.models.Message;

import java.util.List;

import l.MultipartBody;
import l.RequestBody;

import p.s.Field;
import p.s.FormUrlEncoded;
import p.s.GET;
import p.s.Multipart;
import p.s.POST;
import p.s.Part;
import p.s.Query;

/**
 * Almost every call has a twin under "meeting/" and "kegiatan/" with the same parameters; change
 * both together. Every call sends "key" first.
 */
public interface RapatRestInterface
{

    /**
     * GET calls send the record as "id", while the form POSTs below name it "id_meeting". Keep
     * each name as the endpoint expects.
     */
    @GET("meeting/absenpeserta.php")
    public abstract d_2<Message> absenPeserta(@Query("key") String key, @Query("id") String id,
            @Query("phone_number") String phoneNumber, @Query("status") String status);

    @GET("kegiatan/absenpeserta.php")
    public abstract d_2<Message> absenPesertaKegiatan(@Query("key") String key, @Query("id") String id,
            @Query("phone_number") String phoneNumber, @Query("status") String status);

    /**
     * "finish" here has no same-named field in Rapat. The value reaches the server only through
     * this parameter.
     */
    @FormUrlEncoded
    @POST("meeting/insert.php")
    public abstract d_2<Message> add(@Field("key") String key, @Field("name_meeting") String nameMeeting,
            @Field("deskripsi") String deskripsi, @Field("meeting_for") String meetingFor, @Field("date") String date,
            @Field("hour_start") String hourStart, @Field("finish") String finish,
            @Field("lokasi") String lokasi);

    /**
     * The activity insert has no meeting_for or finish field. It is not a drop-in copy of add.
     */
    @FormUrlEncoded
    @POST("kegiatan/insert.php")
    public abstract d_2<Message> addKegiatan(@Field("key") String key, @Field("name_meeting") String nameMeeting,
            @Field("deskripsi") String deskripsi, @Field("date") String date, @Field("hour_start") String hourStart,
            @Field("lokasi") String lokasi);

    @FormUrlEncoded
    @POST("meeting/addpeserta.php")
    public abstract d_2<Message> addPeserta(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("phone_number") String phoneNumber);

    /**
     * Activity endpoints still use "id_meeting" and "name_meeting" as field names.
     */
    @FormUrlEncoded
    @POST("kegiatan/addpeserta.php")
    public abstract d_2<Message> addPesertaKegiatan(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("phone_number") String phoneNumber);

    @GET("meeting/delete.php")
    public abstract d_2<Message> delete(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/delete.php")
    public abstract d_2<Message> deleteKegiatan(@Query("key") String key, @Query("id") String id);

    @GET("meeting/deletenotulen.php")
    public abstract d_2<Message> deleteNotulen(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/deletenotulen.php")
    public abstract d_2<Message> deleteNotulenKegiatan(@Query("key") String key, @Query("id") String id);

    /**
     * Detail calls also return a List<Rapat>, so callers take an element and must handle an empty
     * list.
     */
    @GET("meeting/detail.php")
    public abstract d_2<List<Rapat>> detail(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/detail.php")
    public abstract d_2<List<Rapat>> detailKegiatan(@Query("key") String key, @Query("id") String id);

    /**
     * Read-only call with no "kegiatan/" twin.
     */
    @GET("meeting/listdivisi.php")
    public abstract d_2<List<Rapat>> getDivisi(@Query("key") String key);

    @GET("meeting/list.php")
    public abstract d_2<List<Rapat>> gets(@Query("key") String key);

    @GET("kegiatan/list.php")
    public abstract d_2<List<Rapat>> getsKegiatan(@Query("key") String key);

    @GET("meeting/hapuspeserta.php")
    public abstract d_2<Message> hapusPeserta(@Query("key") String key, @Query("id") String id,
            @Query("phone_number") String phoneNumber);

    @GET("kegiatan/hapuspeserta.php")
    public abstract d_2<Message> hapusPesertaKegiatan(@Query("key") String key, @Query("id") String id,
            @Query("phone_number") String phoneNumber);

    @GET("meeting/hasil.php")
    public abstract d_2<List<Rapat>> hasil(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/hasil.php")
    public abstract d_2<List<Rapat>> hasilKegiatan(@Query("key") String key, @Query("id") String id);

    @FormUrlEncoded
    @POST("meeting/komentar.php")
    public abstract d_2<Message> komentar(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    @FormUrlEncoded
    @POST("kegiatan/komentar.php")
    public abstract d_2<Message> komentarKegiatan(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    @FormUrlEncoded
    @POST("meeting/insertnotulen.php")
    public abstract d_2<Message> notulen(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    @FormUrlEncoded
    @POST("kegiatan/insertnotulen.php")
    public abstract d_2<Message> notulenKegiatan(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    /**
     * Participant and photo lists reuse the Rapat model, so only the fields whose keys match the
     * response get filled. The rest keep their defaults.
     */
    @GET("meeting/peserta.php")
    public abstract d_2<List<Rapat>> peserta(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/peserta.php")
    public abstract d_2<List<Rapat>> pesertaKegiatan(@Query("key") String key, @Query("id") String id);

    @GET("meeting/photomeeting.php")
    public abstract d_2<List<Rapat>> photo(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/photomeeting.php")
    public abstract d_2<List<Rapat>> photoKegiatan(@Query("key") String key, @Query("id") String id);

    /**
     * "palsu" goes as a plain string field. The server decides how to read its value.
     */
    @FormUrlEncoded
    @POST("meeting/presensi.php")
    public abstract d_2<Message> presensi(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("lokasi") String lokasi, @Field("palsu") String palsu);

    @FormUrlEncoded
    @POST("kegiatan/presensi.php")
    public abstract d_2<Message> presensiKegiatan(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("lokasi") String lokasi, @Field("palsu") String palsu);

    @GET("meeting/searchpeserta.php")
    public abstract d_2<List<Rapat>> searchPeserta(@Query("key") String key, @Query("id") String id,
            @Query("search") String search);

    @GET("kegiatan/searchpeserta.php")
    public abstract d_2<List<Rapat>> searchPesertaKegiatan(@Query("key") String key, @Query("id") String id,
            @Query("search") String search);

    /**
     * Only meetings have an update call. It sends no finish time or location, so those cannot be
     * changed through it.
     */
    @FormUrlEncoded
    @POST("meeting/update.php")
    public abstract d_2<Message> update(@Field("key") String key, @Field("id") String id,
            @Field("name_meeting") String nameMeeting, @Field("deskripsi") String deskripsi,
            @Field("meeting_for") String meetingFor, @Field("date") String date,
            @Field("hour_start") String hourStart);

    @FormUrlEncoded
    @POST("meeting/updatenotulen.php")
    public abstract d_2<Message> updateNotulen(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    @FormUrlEncoded
    @POST("kegiatan/updatenotulen.php")
    public abstract d_2<Message> updateNotulenKegiatan(@Field("key") String key,
            @Field("id_meeting") String idMeeting, @Field("text") String text);

    @Multipart
    @POST("meeting/uploadphoto.php")
    public abstract d_2<Message> uploadFoto(@Part("key") RequestBody key, @Part("id_meeting") RequestBody idMeeting,
            @Part MultipartBody.Part photo);

    @Multipart
    @POST("kegiatan/uploadphoto.php")
    public abstract d_2<Message> uploadFotoKegiatan(@Part("key") RequestBody key,
            @Part("id_meeting") RequestBody idMeeting, @Part MultipartBody.Part photo);
}
