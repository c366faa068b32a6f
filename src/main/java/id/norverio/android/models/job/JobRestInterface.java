/*
 * Declares the Retrofit endpoints for jobs, attendance, overtime, activity reports, family and
 * education records and visits, each returning an RxJava Observable that performs the HTTP call
 * when subscribed. Paths are relative to the base URL of whichever Retrofit instance creates the
 * interface. Almost every call carries the caller's key as a query parameter, form field or
 * multipart part. Responses come back as a list of Job, a single DetailsJob or a Message.
 */
package id.norverio.android.models.job;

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

public interface JobRestInterface {
    /**
     * A GET request with key appended to the query string. Retrofit drops a query parameter whose
     * value is null rather than sending it.
     */
    @GET("job/listall.php") Observable<List<Job>> get(@Query("key") String key);
    /**
     * addJob and add post the same four form fields but to different scripts, and only addJob
     * expects a list of Job back.
     */
    @FormUrlEncoded
    @POST("job/insertjob.php") Observable<List<Job>> addJob(@Field("key") String key,
                                                            @Field("note") String note,
                                                            @Field("detail") String detail,
                                                            @Field("operator") String operator);
    @GET("job/tugaspengabdian.php") Observable<List<Job>> getTugas(@Query("key") String key);
    /**
     * Despite its get prefix this is a form POST whose fields are key and id_tugas, answered with
     * a Message.
     */
    @FormUrlEncoded
    @POST("job/updatetugas.php") Observable<Message> getSendTugas(@Field("key") String key,
                                                        @Field("id_tugas") String id_tugas);
    /**
     * The Java parameter invoice is sent under the query name no_invoice. The next two methods
     * share this shape and response type and differ only in path.
     */
    @GET("job/detail.php") Observable<DetailsJob> getDetailJob(@Query("key") String key, @Query("no_invoice") String invoice);
    @GET("permintaan/timeline.php") Observable<DetailsJob> getDetailPermintaanObat(@Query("key") String key, @Query("no_invoice") String invoice);
    @GET("pengadaan/timeline.php") Observable<DetailsJob> getDetailPengadaan(@Query("key") String key, @Query("no_invoice") String invoice);
    /**
     * Filters by the status value, sent as a query parameter next to key.
     */
    @GET("job/list.php") Observable<List<Job>> gets(@Query("key") String key, @Query("status") String status);
    /**
     * Sends key and id in the query string of a GET request rather than in a body.
     */
    @GET("job/delete.php") Observable<Message> delete(@Query("key")String key,@Query("id") String id);
    /**
     * FormUrlEncoded sends the fields as an application/x-www-form-urlencoded body, and Retrofit
     * leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("job/update.php") Observable<Message> update(@Field("key") String key,
                                                             @Field("id") String id,
                                                             @Field("note") String note,
                                                             @Field("detail") String detail,
                                                             @Field("operator") String operator);
    @FormUrlEncoded
    @POST("job/insert.php") Observable<Message> add(@Field("key") String key,
                                                          @Field("note") String note,
                                                          @Field("detail") String detail,
                                                          @Field("operator") String operator);
    /**
     * Posts key, the target id and the comment text under the name value.
     */
    @FormUrlEncoded
    @POST("job/comment.php") Observable<Message> comment(@Field("key") String key,
                                                       @Field("id") String id,
                                                       @Field("value") String value);
    @FormUrlEncoded
    @POST("attendance/manual.php")
    Observable<Message> addAbsence(@Field("key") String key,
                            @Field("date") String date,
                            @Field("hour") String hour,
                            @Field("status") String status,
                            @Field("operator") String operator);
    /**
     * The search term travels in the query string, where Retrofit URL-encodes it.
     */
    @GET("job/search.php") Observable<List<Job>> search(@Query("key") String key, @Query("search") String search);

    /**
     * Sends hour and jam as two separate fields, alongside date, id_event and operator.
     */
    @FormUrlEncoded
    @POST("overtime/insert.php") Observable<Message> addOvertime(@Field("key") String key,
                                                                  @Field("date") String date,
                                                                  @Field("hour") String hour,
                                                                  @Field("jam") String jam,
                                                                  @Field("id_event") String id_event,
                                                                  @Field("operator") String operator);

    @FormUrlEncoded
    @POST("attendance/absenlainnya.php") Observable<Message> addActivity(@Field("key") String key,
                                                                 @Field("detail") String detail,
                                                                 @Field("id_event") String id_event);
    /**
     * Multipart requests send each RequestBody as a named part. The unnamed MultipartBody.Part
     * must carry its own part name and headers, which come from the code that builds it.
     */
    @Multipart
    @POST("event/insertlaporanaktivitas.php") Observable<Message> addLaporanAktivitas(@Part("key")RequestBody key,
                                                                    @Part("detail") RequestBody detail,
                                                                    @Part("nama_aktivitas")RequestBody nama_aktivitas,
                                                                    @Part("type")RequestBody type,
                                                                    @Part MultipartBody.Part img);


    /**
     * Seven text parts and no file. Every value is a RequestBody, so the caller decides its media
     * type.
     */
    @Multipart
    @POST("keluarga/insert.php") Observable<Message> addDataKeluarga(@Part("key")RequestBody key,
                                                                                     @Part("nama") RequestBody nama,
                                                                                     @Part("tempatlahir")RequestBody tempatlahir,
                                                                                     @Part("tgllahir")RequestBody tgllahir,
                                                                                     @Part("jeniskelamin")RequestBody jeniskelamin,
                                                                                     @Part("bekerja")RequestBody bekerja,
                                                                                     @Part("hubungan")RequestBody hubungan);

    @Multipart @POST("keluarga/insertpendidikan.php")
    Observable<Message> addDataPendidikan(@Part("key")RequestBody key,
                                                                                     @Part("nama") RequestBody nama,
                                                                                     @Part("tglmasuk")RequestBody tglmasuk,
                                                                                     @Part("tgllulus")RequestBody tgllulus,
                                                                                     @Part("lulus")RequestBody lulus,
                                                                                     @Part("jenjang")RequestBody jenjang,
                                                                                     @Part("kompetensi")RequestBody kompetensi);
    /**
     * Uploads one file part next to key and nama_aktivitas, like addLaporanAktivitas but without
     * detail or type.
     */
    @Multipart @POST("keluarga/insertberkas.php") Observable<Message> addBerkas(@Part("key")RequestBody key,
                                                               @Part("nama_aktivitas") RequestBody nama_aktivitas,
                                                                   @Part MultipartBody.Part img);
    /**
     * Both job state changes use GET with key and no_invoice and return a Message.
     */
    @GET("job/finishjob.php") Observable<Message> FinishDetailJob(@Query("key")String key,@Query("no_invoice") String invoice);
    @GET("job/proccessjob.php") Observable<Message> ProccesDetailJob(@Query("key")String key,@Query("no_invoice") String invoice);

    /**
     * The data part is a RequestVisiting object, so its bytes depend on the converter factory
     * installed on the Retrofit instance. The image follows as a prebuilt file part.
     */
    @Multipart
    @POST("attendance/visiting.php") Observable<Message> addVisiting(@Part("data")RequestVisiting req,
                                                                     @Part MultipartBody.Part img);
}
