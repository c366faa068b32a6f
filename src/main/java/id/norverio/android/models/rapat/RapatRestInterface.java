/*
 * Declares the HTTP calls for meetings under meeting/ and a near-parallel set under kegiatan/,
 * which Retrofit turns into a working client; each call returns an RxJava Observable that carries
 * out the request when subscribed. Calls that change data return a Message, while detail, list,
 * participant, result, photo and search calls return a List of Rapat. Every call sends a key value
 * first, as a query parameter on GET, a form field on url-encoded POST, or a named part on
 * multipart POST. Relative paths resolve against the base URL of the Retrofit instance that builds
 * this client.
 */
package id.norverio.android.models.rapat;

import io.reactivex.Observable;

import id.norverio.android.models.Message;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RapatRestInterface
{

    /**
     * Records a participant's attendance status; id, phone_number and status all go in the query
     * string, which Retrofit URL-encodes.
     */
    @GET("meeting/absenpeserta.php")
    public abstract Observable<Message> absenPeserta(@Query("key") String key, @Query("id") String id,
            @Query("phone_number") String phoneNumber, @Query("status") String status);

    @GET("kegiatan/absenpeserta.php")
    public abstract Observable<Message> absenPesertaKegiatan(@Query("key") String key, @Query("id") String id,
            @Query("phone_number") String phoneNumber, @Query("status") String status);

    /**
     * The form keys here are finish and lokasi, not the date_finish and location names used by
     * Rapat, so the server must accept these names; renaming a field value breaks the request.
     */
    @FormUrlEncoded
    @POST("meeting/insert.php")
    public abstract Observable<Message> add(@Field("key") String key, @Field("name_meeting") String nameMeeting,
            @Field("deskripsi") String deskripsi, @Field("meeting_for") String meetingFor, @Field("date") String date,
            @Field("hour_start") String hourStart, @Field("finish") String finish,
            @Field("lokasi") String lokasi);

    /**
     * The kegiatan insert sends no meeting_for or finish fields, unlike add.
     */
    @FormUrlEncoded
    @POST("kegiatan/insert.php")
    public abstract Observable<Message> addKegiatan(@Field("key") String key, @Field("name_meeting") String nameMeeting,
            @Field("deskripsi") String deskripsi, @Field("date") String date, @Field("hour_start") String hourStart,
            @Field("lokasi") String lokasi);

    @FormUrlEncoded
    @POST("meeting/addpeserta.php")
    public abstract Observable<Message> addPeserta(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("phone_number") String phoneNumber);

    @FormUrlEncoded
    @POST("kegiatan/addpeserta.php")
    public abstract Observable<Message> addPesertaKegiatan(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("phone_number") String phoneNumber);

    /**
     * Deletion goes through GET with key and id as query parameters, so both values appear in the
     * request URL.
     */
    @GET("meeting/delete.php")
    public abstract Observable<Message> delete(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/delete.php")
    public abstract Observable<Message> deleteKegiatan(@Query("key") String key, @Query("id") String id);

    @GET("meeting/deletenotulen.php")
    public abstract Observable<Message> deleteNotulen(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/deletenotulen.php")
    public abstract Observable<Message> deleteNotulenKegiatan(@Query("key") String key, @Query("id") String id);

    /**
     * Declared as a list, so the response body must be a JSON array even though a single id is
     * requested.
     */
    @GET("meeting/detail.php")
    public abstract Observable<List<Rapat>> detail(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/detail.php")
    public abstract Observable<List<Rapat>> detailKegiatan(@Query("key") String key, @Query("id") String id);

    /**
     * Sends only the key, with no meeting id, and reuses Rapat as the element type for each entry.
     */
    @GET("meeting/listdivisi.php")
    public abstract Observable<List<Rapat>> getDivisi(@Query("key") String key);

    @GET("meeting/list.php")
    public abstract Observable<List<Rapat>> gets(@Query("key") String key);

    @GET("kegiatan/list.php")
    public abstract Observable<List<Rapat>> getsKegiatan(@Query("key") String key);

    /**
     * Removes a participant by meeting id and phone_number, the same pair absenPeserta uses to
     * find the participant.
     */
    @GET("meeting/hapuspeserta.php")
    public abstract Observable<Message> hapusPeserta(@Query("key") String key, @Query("id") String id,
            @Query("phone_number") String phoneNumber);

    @GET("kegiatan/hapuspeserta.php")
    public abstract Observable<Message> hapusPesertaKegiatan(@Query("key") String key, @Query("id") String id,
            @Query("phone_number") String phoneNumber);

    /**
     * Like detail, the result of a meeting is read as a list of Rapat for the given id.
     */
    @GET("meeting/hasil.php")
    public abstract Observable<List<Rapat>> hasil(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/hasil.php")
    public abstract Observable<List<Rapat>> hasilKegiatan(@Query("key") String key, @Query("id") String id);

    @FormUrlEncoded
    @POST("meeting/komentar.php")
    public abstract Observable<Message> komentar(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    @FormUrlEncoded
    @POST("kegiatan/komentar.php")
    public abstract Observable<Message> komentarKegiatan(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    /**
     * Minutes are posted as free text under id_meeting; updateNotulen sends the same three fields
     * to a different path.
     */
    @FormUrlEncoded
    @POST("meeting/insertnotulen.php")
    public abstract Observable<Message> notulen(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    @FormUrlEncoded
    @POST("kegiatan/insertnotulen.php")
    public abstract Observable<Message> notulenKegiatan(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    /**
     * Participants come back in the same Rapat shape as meetings, so only fields sharing Rapat's
     * names can carry their data.
     */
    @GET("meeting/peserta.php")
    public abstract Observable<List<Rapat>> peserta(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/peserta.php")
    public abstract Observable<List<Rapat>> pesertaKegiatan(@Query("key") String key, @Query("id") String id);

    @GET("meeting/photomeeting.php")
    public abstract Observable<List<Rapat>> photo(@Query("key") String key, @Query("id") String id);

    @GET("kegiatan/photomeeting.php")
    public abstract Observable<List<Rapat>> photoKegiatan(@Query("key") String key, @Query("id") String id);

    /**
     * Check-in sends the location and the palsu flag as plain form strings; any conversion to text
     * happens before this call.
     */
    @FormUrlEncoded
    @POST("meeting/presensi.php")
    public abstract Observable<Message> presensi(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("lokasi") String lokasi, @Field("palsu") String palsu);

    @FormUrlEncoded
    @POST("kegiatan/presensi.php")
    public abstract Observable<Message> presensiKegiatan(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("lokasi") String lokasi, @Field("palsu") String palsu);

    /**
     * The search text travels as the search query parameter together with the meeting id, so
     * results are limited to one meeting.
     */
    @GET("meeting/searchpeserta.php")
    public abstract Observable<List<Rapat>> searchPeserta(@Query("key") String key, @Query("id") String id,
            @Query("search") String search);

    @GET("kegiatan/searchpeserta.php")
    public abstract Observable<List<Rapat>> searchPesertaKegiatan(@Query("key") String key, @Query("id") String id,
            @Query("search") String search);

    /**
     * Unlike the notulen calls, update identifies the meeting with the key id, and sends no finish
     * or lokasi field; this interface has no kegiatan counterpart for it.
     */
    @FormUrlEncoded
    @POST("meeting/update.php")
    public abstract Observable<Message> update(@Field("key") String key, @Field("id") String id,
            @Field("name_meeting") String nameMeeting, @Field("deskripsi") String deskripsi,
            @Field("meeting_for") String meetingFor, @Field("date") String date,
            @Field("hour_start") String hourStart);

    @FormUrlEncoded
    @POST("meeting/updatenotulen.php")
    public abstract Observable<Message> updateNotulen(@Field("key") String key, @Field("id_meeting") String idMeeting,
            @Field("text") String text);

    @FormUrlEncoded
    @POST("kegiatan/updatenotulen.php")
    public abstract Observable<Message> updateNotulenKegiatan(@Field("key") String key,
            @Field("id_meeting") String idMeeting, @Field("text") String text);

    /**
     * Multipart upload where key and id_meeting are wrapped as RequestBody parts; the photo part's
     * annotation carries no name, so the MultipartBody.Part itself must supply its form name and
     * file name.
     */
    @Multipart
    @POST("meeting/uploadphoto.php")
    public abstract Observable<Message> uploadFoto(@Part("key") RequestBody key, @Part("id_meeting") RequestBody idMeeting,
            @Part MultipartBody.Part photo);

    /**
     * Same part layout as uploadFoto, sent to the kegiatan path.
     */
    @Multipart
    @POST("kegiatan/uploadphoto.php")
    public abstract Observable<Message> uploadFotoKegiatan(@Part("key") RequestBody key,
            @Part("id_meeting") RequestBody idMeeting, @Part MultipartBody.Part photo);
}
