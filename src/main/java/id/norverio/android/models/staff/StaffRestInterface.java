/*
 * Declares the Retrofit endpoints for the staff, chat, attendance, overtime and keluarga paths,
 * each returning an RxJava Observable that sends its request when subscribed. Every call carries
 * key first. GET requests send it as a query parameter and the two POST calls send it as a
 * multipart form field. The paths are relative, so they resolve against the base URL of the
 * Retrofit instance that creates this interface. List results are parsed into Staff, Absent or
 * Kinerja objects, while the finish, delete, add and update actions answer with a single Message.
 */
package id.norverio.android.models.staff;

import io.reactivex.Observable;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.Absent;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface StaffRestInterface {

    @GET("settings/datastaffpertemuan.php")
    Observable<List<Staff>> getsPertemuan(@Query(value = "key") String key);

    @GET("chat/datagrup.php")
    Observable<List<Staff>> getsGrup(@Query(value = "key") String key);

    /**
     * position is sent as a second query value next to key, and Retrofit leaves it out of the URL
     * when it is null.
     */
    @GET("chat/membergrup.php")
    Observable<List<Staff>> getsMember(@Query(value = "key") String key,
                                @Query(value = "position") String position);

    @GET("chat/scanuser.php")
    Observable<List<Staff>> scanUser(@Query(value = "key") String key,
                                @Query(value = "scan") String scan);

    @GET("chat/datachat.php")
    Observable<List<Staff>> getsChat(@Query(value = "key") String key);

    @GET("chat/searchchat.php")
    Observable<List<Staff>> searchChat(@Query(value = "key") String key,
                                @Query(value = "search") String search);

    /**
     * getKurir, getStaff and getStaffNonGrup all build the same request to settings/datastaff.php
     * with only key. Any difference between them can therefore come only from how callers use the
     * returned list.
     */
    @GET("settings/datastaff.php")
    Observable<List<Staff>> getKurir(@Query(value = "key") String key);

    @GET("settings/datastaff.php")
    Observable<List<Staff>> getStaff(@Query(value = "key") String key);

    @GET("settings/datastaff.php")
    Observable<List<Staff>> getStaffNonGrup(@Query(value = "key") String key);

    @GET("settings/datastaffpos.php")
    Observable<List<Staff>> getspos(@Query(value = "key") String key);


    /**
     * The endpoints from here to getLaporanAktivitas return Absent lists, even though they sit in
     * the staff interface.
     */
    @GET("overtime/overtime.php")
    Observable<List<Absent>> getOvertime(@Query(value = "key") String key);

    @GET("attendance/datastaff.php")
    Observable<List<Absent>> getAttandance(@Query(value = "key") String key);

    @GET("keluarga/listberkas.php")
    Observable<List<Absent>> getBerkas(@Query(value = "key") String key);

    @GET("keluarga/list.php")
    Observable<List<Absent>> getDataKeluarga(@Query(value = "key") String key);

    @GET("keluarga/listpendidikan.php")
    Observable<List<Absent>> getDataPendidikan(@Query(value = "key") String key);


    @GET("attendance/datavisiting.php")
    Observable<List<Absent>> getAttandanceVisiting(@Query(value = "key") String key);

    /**
     * The Java parameters date and end go out under the query names awal and akhir as plain
     * strings. The caller must therefore format them the way the server expects.
     */
    @GET("attendance/otherabsence.php")
    Observable<List<Absent>> getAttandanceOther(@Query(value = "key") String key,
                                         @Query(value = "awal") String date,
                                         @Query(value = "akhir") String end);

    /**
     * Uses the same awal and akhir pair as getAttandanceOther, with an extra type value, all sent
     * as query strings.
     */
    @GET("attendance/laporanaktivitas.php")
    Observable<List<Absent>> getLaporanAktivitas(@Query(value = "key") String key,
                                         @Query(value = "awal") String date,
                                         @Query(value = "akhir") String end,
                                          @Query(value = "type") String type);



    /**
     * finish and finishOvertime send their id argument under the name phone_number, whereas
     * finishAbsen and finishVisiting send it under the name id.
     */
    @GET("attendance/finish.php")
    Observable<Message> finish(@Query(value = "key") String key,
                        @Query(value = "phone_number") String id);

    @GET("overtime/finish.php")
    Observable<Message> finishOvertime(@Query(value = "key") String key,
                        @Query(value = "phone_number") String id);

    /**
     * page and limit are ints that Retrofit writes as decimal text, and nothing here bounds them.
     * For example, page 2 with limit 10 adds page=2&limit=10 to the query.
     */
    @GET("settings/detailstaff.php")
    Observable<List<Kinerja>> detailStaff(@Query(value = "key") String key,
                                   @Query(value = "page") int page,
                                   @Query(value = "limit") int limit);

    @GET("settings/detailkinerja.php")
    Observable<List<Kinerja>> detailKinerja(@Query(value = "key") String key);

    @GET("settings/searchstaff.php")
    Observable<List<Staff>> search(@Query(value = "key") String key,
                            @Query(value = "search") String search);

    @GET("attendance/finishabsenlain.php")
    Observable<Message> finishAbsen(@Query(value = "key") String key,
                             @Query(value = "id") String id);

    @GET("attendance/finishvisiting.php")
    Observable<Message> finishVisiting(@Query(value = "key") String key,
                                @Query(value = "id") String id);

    /**
     * Returns Staff objects read from settings/datakeluarga.php, with the record selected by
     * phone_number.
     */
    @GET("settings/datakeluarga.php")
    Observable<List<Staff>> getKeluarga(@Query(value = "key") String key,
                                      @Query(value = "phone_number") String id);

    /**
     * Deletion goes through a GET request, with the staff member selected by phone_number.
     */
    @GET("settings/deletestaff.php")
    Observable<Message> delete(@Query(value = "key") String key,
                        @Query(value = "phone_number") String id);

    /**
     * The caller must wrap every text field in a RequestBody. image is an unnamed
     * MultipartBody.Part because that part type carries its own form name and file name. Retrofit
     * skips any part whose argument is null, so passing a null image sends the form without a
     * picture.
     */
    @POST("settings/updatestaff.php")
    @Multipart
    Observable<Message> update(@Part(value = "key") RequestBody key,
                        @Part(value = "id") RequestBody id,
                        @Part(value = "full_name") RequestBody full_name,
                        @Part(value = "email") RequestBody email,
                        @Part(value = "phone_number") RequestBody phone,
                        @Part(value = "address") RequestBody address,
                        @Part(value = "salary_fixed") RequestBody salary_fixed,
                        @Part(value = "gajilembur") RequestBody gajilembur,
                        @Part(value = "commission") RequestBody commission,
                        @Part(value = "allowance") RequestBody allowance,
                        @Part(value = "piece") RequestBody piece,
                        @Part(value = "id_store") RequestBody id_store,
                        @Part(value = "level") RequestBody level,
                        @Part(value = "pay_per") RequestBody pay_per,
                        @Part(value = "position") RequestBody position,
                        @Part MultipartBody.Part image);


    /**
     * Takes the same parts as update except id, so the request names no existing record.
     */
    @POST("settings/addstaff.php")
    @Multipart
    Observable<Message> add(@Part(value = "key") RequestBody key,
                     @Part(value = "full_name") RequestBody full_name,
                     @Part(value = "email") RequestBody email,
                     @Part(value = "phone_number") RequestBody phone,
                     @Part(value = "address") RequestBody address,
                     @Part(value = "salary_fixed") RequestBody salary_fixed,
                     @Part(value = "gajilembur") RequestBody gajilembur,
                     @Part(value = "commission") RequestBody commission,
                     @Part(value = "allowance") RequestBody allowance,
                     @Part(value = "piece") RequestBody piece,
                     @Part(value = "id_store") RequestBody id_store,
                     @Part(value = "level") RequestBody level,
                     @Part(value = "pay_per") RequestBody pay_per,
                     @Part(value = "position") RequestBody position,
                     @Part MultipartBody.Part image);

}
