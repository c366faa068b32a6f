/*
 * Declares the Retrofit endpoints for accounts and attendance, each returning an RxJava
 * Observable. Credentials and settings go as form fields. Calls that carry a photo or a
 * fingerprint token go as multipart parts. getToken and getLogout send a whole RequestLogout as
 * the body. Most calls take the key as their first value; login, forgotPassword and register take
 * none, and getToken and getLogout carry it inside RequestLogout.
 */
package id.norverio.android.models.user;

import io.reactivex.Observable;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.Absent;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserRestInterface {
    /**
     * The reply is read as a list of Login, so the caller picks the entry it needs and has to cope
     * with an empty list.
     */
    @FormUrlEncoded
    @POST("profile/login.php")
    Observable<List<Login>> login(
            @Field("user") String user,
            @Field("password") String password
    );

    /**
     * getProfile and getProfileUser take the same key and return the same list type but read from
     * different paths.
     */
    @GET("profile/dataaccount.php")
    Observable<List<User>> getProfile(
            @Query("key") String key
    );

    @GET("profile/datauser.php")
    Observable<List<User>> getProfileUser(
            @Query("key") String key
    );

    /**
     * Sends RequestLogout as the body and expects a single User back, not a list.
     */
    @POST("profile/gettoken.php")
    Observable<User> getToken(
            @Body RequestLogout user
    );

    /**
     * Every text value must already be a RequestBody. foto has no name in its annotation because a
     * MultipartBody.Part carries its own name, as Retrofit requires.
     */
    @Multipart
    @POST("settings/updateaccount.php")
    Observable<Message> updateProfile(
            @Part("key") RequestBody key,
            @Part("full_name") RequestBody full_name,
            @Part("email") RequestBody email,
            @Part("phone_number") RequestBody phone_number,
            @Part("address") RequestBody address,
            @Part("tempatlahir") RequestBody tempatlahir,
            @Part("tgllahir") RequestBody tgllahir,
            @Part("tglmulaikerja") RequestBody tglmulaikerja,
            @Part("nik") RequestBody nik,
            @Part("profinsi") RequestBody profinsi,
            @Part("kabupaten") RequestBody kabupaten,
            @Part("kecamatan") RequestBody kecamatan,
            @Part("kontakdarurat") RequestBody kontakdarurat,
            @Part MultipartBody.Part foto
    );

    @FormUrlEncoded
    @POST("settings/updatepassword.php")
    Observable<Message> changePassword(
            @Field("key") String key,
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword
    );

    @FormUrlEncoded
    @POST("profile/forgetpassword.php")
    Observable<Message> forgotPassword(
            @Field("email") String email,
            @Field("user") String user
    );

    /**
     * presence, presenceNormal and presenceFinger send the same kinds of parts to different paths.
     * Coordinates and the mock flag travel as text parts, so the caller converts them to
     * RequestBody first.
     */
    @Multipart
    @POST("attendance/presence.php")
    Observable<Absent> presence(
            @Part("key") RequestBody key,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("mock") RequestBody mock,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part foto
    );

    @Multipart
    @POST("attendance/presencenormal.php")
    Observable<Absent> presenceNormal(
            @Part("key") RequestBody key,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("mock") RequestBody mock,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part foto
    );

    /**
     * Adds a token part that the other two presence calls lack.
     */
    @Multipart
    @POST("attendance/presencefinger.php")
    Observable<Absent> presenceFinger(
            @Part("key") RequestBody key,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("mock") RequestBody mock,
            @Part("type") RequestBody type,
            @Part("token") RequestBody token,
            @Part MultipartBody.Part foto
    );

    @Multipart
    @POST("attendance/regfinger.php")
    Observable<Absent> registerFinger(
            @Part("key") RequestBody key,
            @Part("token") RequestBody token
    );

    /**
     * Posts the same RequestLogout type as getToken but reads the reply as Absent.
     */
    @POST("profile/logout.php")
    Observable<Absent> getLogout(
            @Body RequestLogout user
    );

    /**
     * Every value, including decimal, is sent as a string form field, and no key is sent.
     */
    @FormUrlEncoded
    @POST("profile/signup.php")
    Observable<Message> register(
            @Field("name_store") String nameStore,
            @Field("currency") String currency,
            @Field("full_name") String fullName,
            @Field("email") String email,
            @Field("phone_number") String phoneNumber,
            @Field("password") String password,
            @Field("address") String address,
            @Field("referal") String referal,
            @Field("typestore") String typestore,
            @Field("decimal") String decimal
    );

    /**
     * pegawaiFoto and registerFoto send the same key and photo parts to different paths.
     */
    @Multipart
    @POST("settings/fotopegawai.php")
    Observable<Absent> pegawaiFoto(
            @Part("key") RequestBody key,
            @Part MultipartBody.Part foto
    );

    @Multipart
    @POST("attendance/registerfoto.php")
    Observable<Absent> registerFoto(
            @Part("key") RequestBody key,
            @Part MultipartBody.Part foto
    );

    /**
     * reason and reasonOut differ only in path; both send key and alasan as text parts.
     */
    @Multipart
    @POST("attendance/reason.php")
    Observable<Absent> reason(
            @Part("key") RequestBody key,
            @Part("alasan") RequestBody alasan
    );

    @Multipart
    @POST("attendance/reasonfinish.php")
    Observable<Absent> reasonOut(
            @Part("key") RequestBody key,
            @Part("alasan") RequestBody alasan
    );
}
