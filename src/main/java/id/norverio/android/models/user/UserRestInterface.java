package id.norverio.android.models.user;

import f.a.d_2;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.Absent;

import java.util.List;

import l.MultipartBody;
import l.RequestBody;

import p.s.Body;
import p.s.Field;
import p.s.FormUrlEncoded;
import p.s.GET;
import p.s.Multipart;
import p.s.POST;
import p.s.Part;
import p.s.Query;

public interface UserRestInterface {
    /**
     * Login answers with a list, whereas getToken answers with a single User.
     */
    @FormUrlEncoded
    @POST("profile/login.php")
    d_2<List<Login>> login(
            @Field("user") String user,
            @Field("password") String password
    );

    @GET("profile/dataaccount.php")
    d_2<List<User>> getProfile(
            @Query("key") String key
    );

    @GET("profile/datauser.php")
    d_2<List<User>> getProfileUser(
            @Query("key") String key
    );

    @POST("profile/gettoken.php")
    d_2<User> getToken(
            @Body RequestLogout user
    );

    /**
     * The unnamed foto part must be a MultipartBody.Part that carries its own name; a null foto is
     * skipped. Part names such as profinsi and tgllahir are server keys and must keep their
     * spelling.
     */
    @Multipart
    @POST("settings/updateaccount.php")
    d_2<Message> updateProfile(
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
    d_2<Message> changePassword(
            @Field("key") String key,
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword
    );

    @FormUrlEncoded
    @POST("profile/forgetpassword.php")
    d_2<Message> forgotPassword(
            @Field("email") String email,
            @Field("user") String user
    );

    /**
     * presence, presenceNormal and presenceFinger take the same parts, except that presenceFinger
     * adds token. Coordinates and mock travel as RequestBody parts, not numbers.
     */
    @Multipart
    @POST("attendance/presence.php")
    d_2<Absent> presence(
            @Part("key") RequestBody key,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("mock") RequestBody mock,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part foto
    );

    @Multipart
    @POST("attendance/presencenormal.php")
    d_2<Absent> presenceNormal(
            @Part("key") RequestBody key,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("mock") RequestBody mock,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part foto
    );

    @Multipart
    @POST("attendance/presencefinger.php")
    d_2<Absent> presenceFinger(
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
    d_2<Absent> registerFinger(
            @Part("key") RequestBody key,
            @Part("token") RequestBody token
    );

    /**
     * Posts the same RequestLogout shape as getToken but answers with Absent.
     */
    @POST("profile/logout.php")
    d_2<Absent> getLogout(
            @Body RequestLogout user
    );

    @FormUrlEncoded
    @POST("profile/signup.php")
    d_2<Message> register(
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

    @Multipart
    @POST("settings/fotopegawai.php")
    d_2<Absent> pegawaiFoto(
            @Part("key") RequestBody key,
            @Part MultipartBody.Part foto
    );

    @Multipart
    @POST("attendance/registerfoto.php")
    d_2<Absent> registerFoto(
            @Part("key") RequestBody key,
            @Part MultipartBody.Part foto
    );

    @Multipart
    @POST("attendance/reason.php")
    d_2<Absent> reason(
            @Part("key") RequestBody key,
            @Part("alasan") RequestBody alasan
    );

    @Multipart
    @POST("attendance/reasonfinish.php")
    d_2<Absent> reasonOut(
            @Part("key") RequestBody key,
            @Part("alasan") RequestBody alasan
    );
}
