/*
 * Exposes each user and attendance request of UserRestInterface as an RxJava Observable, taking
 * the interface from the superclass's getRestInterface() on every call. Some methods pass their
 * strings straight to the interface. The others wrap each string with Helper.createPartFromString
 * and the image path with Helper.createPartFromFile under the part name "img", producing multipart
 * parts. The returned Observable is cold, so nothing is sent until a subscriber subscribes.
 */
package id.norverio.android.models.user;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
/**
 * Each method checks its non-null arguments first, so a null throws before any request is built.
 * Every call is then chained the same way: subscribeOn(Schedulers.io()) first, then
 * observeOn(AndroidSchedulers.mainThread()).
 */
public final class UserRestModel extends RestModel<UserRestInterface> {
    /**
     * The context goes to RestModel unchanged; this class keeps no state of its own.
     */
    public UserRestModel(Context context) {
        super(context);
    }

    @Override
    public UserRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(UserRestInterface.class);
    }
    /**
     * Forwards the key and the old and new password as plain strings, in that order, and emits the
     * server's Message.
     */
    public final Observable<Message> changePassword(String key, String lama, String baru) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(lama, "lama");
        Intrinsics.checkNotNullParameter(baru, "baru");
        // The request runs on the io scheduler so blocking network work stays off the UI thread,
        // and its result or error is handed back on the main thread where views may be touched.
        Observable<Message> map = getRestInterface().changePassword(key, lama, baru).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // This throws if the chain ever yields null; the string is only the label shown in that
        // error.
        Intrinsics.checkNotNullExpressionValue(map, "restInterface.changePass…dSchedulers.mainThread())");
        return map;
    }

    /**
     * Both email and phone are required to be non-null, so a caller that knows only one must pass
     * an empty string rather than null.
     */
    public final Observable<Message> forgotPassword(String email, String phone) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Observable<Message> result = getRestInterface().forgotPassword(email, phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.forgotPass…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Sends the RequestLogout object as given, with no conversion, and emits an Absent.
     */
    public final Observable<Absent> getLogout(RequestLogout req) {
        Intrinsics.checkNotNullParameter(req, "req");
        Observable<Absent> result = getRestInterface().getLogout(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.getLogout(…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Same argument and result type as getProfileUser but a separate interface method, so the two
     * differ only in the request UserRestInterface makes.
     */
    public final Observable<List<User>> getProfile(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<User>> result = getRestInterface().getProfile(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.getProfile…dSchedulers.mainThread())");
        return result;
    }

    public final Observable<List<User>> getProfileUser(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<User>> result = getRestInterface().getProfileUser(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.getProfile…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Reuses the RequestLogout type as its request, but emits a single User rather than a list.
     */
    public final Observable<User> getToken(RequestLogout req) {
        Intrinsics.checkNotNullParameter(req, "req");
        Observable<User> result = getRestInterface().getToken(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.getToken(r…dSchedulers.mainThread())");
        return result;
    }

    /**
     * The credentials go through as plain strings, and the reply is a list of Login rather than a
     * single object.
     */
    public final Observable<List<Login>> login(String user, String password) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(password, "password");
        Observable<List<Login>> result = getRestInterface().login(user, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.login(user…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Only key is null-checked; img goes straight to createPartFromFile, and the key becomes a
     * text part of the same multipart request.
     */
    public final Observable<Absent> pegawaiFoto(String key, String img) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<Absent> result = getRestInterface().pegawaiFoto(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromFile(img, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.pegawaiFot…dSchedulers.mainThread())");
        return result;
    }

    /**
     * The five text parts and the image part must stay in the interface's parameter order; since
     * all are Strings, swapping latitude and longitude here would still compile but send wrong
     * values.
     */
    public final Observable<Absent> presence(String key, String latitude, String longitude, String mock, String type, String img) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(mock, "mock");
        Intrinsics.checkNotNullParameter(type, "type");
        Observable<Absent> result = getRestInterface().presence(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(latitude), Helper.INSTANCE.createPartFromString(longitude), Helper.INSTANCE.createPartFromString(mock), Helper.INSTANCE.createPartFromString(type), Helper.INSTANCE.createPartFromFile(img, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.presence(\n…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Same parts as presence with finger inserted between type and img; finger and img are not
     * null-checked here.
     */
    public final Observable<Absent> presenceFinger(String key, String latitude, String longitude, String mock, String type, String finger, String img) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(mock, "mock");
        Intrinsics.checkNotNullParameter(type, "type");
        Observable<Absent> result = getRestInterface().presenceFinger(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(latitude), Helper.INSTANCE.createPartFromString(longitude), Helper.INSTANCE.createPartFromString(mock), Helper.INSTANCE.createPartFromString(type), Helper.INSTANCE.createPartFromString(finger), Helper.INSTANCE.createPartFromFile(img, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.presenceFi…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Builds exactly the parts presence builds but calls the interface's presenceNormal method.
     */
    public final Observable<Absent> presenceNormal(String key, String latitude, String longitude, String mock, String type, String img) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(mock, "mock");
        Intrinsics.checkNotNullParameter(type, "type");
        Observable<Absent> result = getRestInterface().presenceNormal(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(latitude), Helper.INSTANCE.createPartFromString(longitude), Helper.INSTANCE.createPartFromString(mock), Helper.INSTANCE.createPartFromString(type), Helper.INSTANCE.createPartFromFile(img, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.presenceNo…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Two text parts and no file part; reasonOut builds the same pair for a different interface
     * method.
     */
    public final Observable<Absent> reason(String key, String alasan) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(alasan, "alasan");
        Observable<Absent> result = getRestInterface().reason(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(alasan)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.reason(\n  …dSchedulers.mainThread())");
        return result;
    }

    public final Observable<Absent> reasonOut(String key, String alasan) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(alasan, "alasan");
        Observable<Absent> result = getRestInterface().reasonOut(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(alasan)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.reasonOut(…dSchedulers.mainThread())");
        return result;
    }

    /**
     * The ten strings are forwarded unconverted in this exact order as plain arguments, not
     * multipart parts, and every one must be non-null.
     */
    public final Observable<Message> register(String toko, String currency, String name, String email, String telpon, String password, String alamat, String referal, String typestore, String decimal) {
        Intrinsics.checkNotNullParameter(toko, "toko");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(telpon, "telpon");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(alamat, "alamat");
        Intrinsics.checkNotNullParameter(referal, "referal");
        Intrinsics.checkNotNullParameter(typestore, "typestore");
        Intrinsics.checkNotNullParameter(decimal, "decimal");
        Observable<Message> result = getRestInterface().register(toko, currency, name, email, telpon, password, alamat, referal, typestore, decimal).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.register(t…dSchedulers.mainThread())");
        return result;
    }

    /**
     * The key and token are both sent as text parts, with no file.
     */
    public final Observable<Absent> registerFinger(String key, String token) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(token, "token");
        Observable<Absent> result = getRestInterface().registerFinger(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(token)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.registerFi…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Built like pegawaiFoto, with a key text part and an unchecked img path, but sent through
     * registerFoto.
     */
    public final Observable<Absent> registerFoto(String key, String img) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<Absent> result = getRestInterface().registerFoto(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromFile(img, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.registerFo…dSchedulers.mainThread())");
        return result;
    }

    /**
     * Every one of the thirteen text fields is required non-null and sent on each update, followed
     * by the img file part; img is the only unchecked argument.
     */
    public final Observable<Message> updateProfile(String key, String name, String email, String telpon, String alamat, String tempatlahir, String tgllahir, String tglmulaikerja, String nik, String profinsi, String kabupaten, String kecamatan, String kontakdarurat, String img) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(telpon, "telpon");
        Intrinsics.checkNotNullParameter(alamat, "alamat");
        Intrinsics.checkNotNullParameter(tempatlahir, "tempatlahir");
        Intrinsics.checkNotNullParameter(tgllahir, "tgllahir");
        Intrinsics.checkNotNullParameter(tglmulaikerja, "tglmulaikerja");
        Intrinsics.checkNotNullParameter(nik, "nik");
        Intrinsics.checkNotNullParameter(profinsi, "profinsi");
        Intrinsics.checkNotNullParameter(kabupaten, "kabupaten");
        Intrinsics.checkNotNullParameter(kecamatan, "kecamatan");
        Intrinsics.checkNotNullParameter(kontakdarurat, "kontakdarurat");
        Observable<Message> result = getRestInterface().updateProfile(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(name), Helper.INSTANCE.createPartFromString(email), Helper.INSTANCE.createPartFromString(telpon), Helper.INSTANCE.createPartFromString(alamat), Helper.INSTANCE.createPartFromString(tempatlahir), Helper.INSTANCE.createPartFromString(tgllahir), Helper.INSTANCE.createPartFromString(tglmulaikerja), Helper.INSTANCE.createPartFromString(nik), Helper.INSTANCE.createPartFromString(profinsi), Helper.INSTANCE.createPartFromString(kabupaten), Helper.INSTANCE.createPartFromString(kecamatan), Helper.INSTANCE.createPartFromString(kontakdarurat), Helper.INSTANCE.createPartFromFile(img, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.updateProf…dSchedulers.mainThread())");
        return result;
    }
}
