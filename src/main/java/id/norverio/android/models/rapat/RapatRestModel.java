/*
 * Wraps each remote call for meetings and their Kegiatan counterparts as an RxJava Observable that
 * UI code can subscribe to. Every public method checks its String arguments for null with Kotlin's
 * Intrinsics; the one exception is filePath in the two upload methods. It then takes the interface
 * from getRestInterface(), calls the RapatRestInterface method of the same name, and runs the
 * request on the IO scheduler with results delivered on the Android main thread.
 * createRestInterface builds that interface from the RestClient singleton, so
 * RestClient.Companion.getInstance() must return a client by the time it runs. Write calls emit a
 * Message, read calls emit a List<Rapat>, and the upload methods first turn their inputs into
 * multipart parts through Helper.
 */
package id.norverio.android.models.rapat;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
/**
 * One model for both the meeting (Rapat) calls and their Kegiatan twins. Each method hands its
 * arguments unchanged to the same-named RapatRestInterface method, then applies the same two
 * chained calls, subscribeOn(Schedulers.io()) and observeOn(AndroidSchedulers.mainThread()), so every call is set up the same way.
 */
public final class RapatRestModel extends RestModel<RapatRestInterface> {
    /**
     * The context goes to the RestModel constructor before the null check below runs, so the
     * superclass sees the value first, even when it is null.
     */
    public RapatRestModel(Context context) {
        super(context);
        // Enforces Kotlin's non-null contract: a null context throws here with "context" in the
        // message, but only after super(context) has already returned.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Hook that RestModel relies on to obtain the typed interface; getRestInterface(), which every
     * method below calls, hands out what this produces.
     */
    @Override
    public RapatRestInterface createRestInterface() {
        // The shared client comes from the Kotlin companion object, and getInstance can return
        // null when no client has been set up.
        RestClient instance = RestClient.Companion.getInstance();
        // Turns a missing client into an immediate exception here, rather than a
        // NullPointerException on createInterface one line later.
        Intrinsics.checkNotNull(instance);
        // The client builds an implementation of RapatRestInterface, so every endpoint in this
        // class shares that one client's configuration.
        return instance.createInterface(RapatRestInterface.class);
    }

    /**
     * All four arguments are Strings passed by position, so swapping id and phone_number would
     * still compile but send wrong values. The order must match absenPeserta in the interface.
     */
    public final Observable<Message> absenPeserta(String key, String id, String phone_number, String status) {
        // checkNotNullParameter throws at once, naming the parameter, so a null never reaches the
        // request builder.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(phone_number, "phone_number");
        Intrinsics.checkNotNullParameter(status, "status");
        // subscribeOn(Schedulers.io()) makes the request run on RxJava's IO pool once someone
        // subscribes, which keeps network work off the UI thread. observeOn(mainThread()) then
        // moves onNext, onError and onComplete to the Android main thread, so subscribers may
        // touch views directly.
        Observable<Message> result = getRestInterface().absenPeserta(key, id, phone_number, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Guards the non-null return type. The message is a shortened copy of the expression text,
        // used only if the chain somehow yields null.
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.absenPeser\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Same four arguments in the same order as absenPeserta, but routed to the Kegiatan endpoint.
     */
    public final Observable<Message> absenPesertaKegiatan(String key, String id, String phone_number, String status) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(phone_number, "phone_number");
        Intrinsics.checkNotNullParameter(status, "status");
        Observable<Message> result = getRestInterface().absenPesertaKegiatan(key, id, phone_number, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.absenPeser\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Eight Strings go out in this exact order: key, name_meeting, deskripsi, meeting_for, date,
     * hour_start, finish, lokasi. No format check is made on date or the hours, so whatever text
     * the caller gives is sent as is.
     */
    public final Observable<Message> add(String key, String name_meeting, String deskripsi, String meeting_for, String date, String hour_start, String finish, String lokasi) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name_meeting, "name_meeting");
        Intrinsics.checkNotNullParameter(deskripsi, "deskripsi");
        Intrinsics.checkNotNullParameter(meeting_for, "meeting_for");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(hour_start, "hour_start");
        Intrinsics.checkNotNullParameter(finish, "finish");
        Intrinsics.checkNotNullParameter(lokasi, "lokasi");
        Observable<Message> result = getRestInterface().add(key, name_meeting, deskripsi, meeting_for, date, hour_start, finish, lokasi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.add(key,na\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * The Kegiatan form takes six values, with no meeting_for and no finish. A caller switching
     * from add must drop those two and keep the rest in the same order.
     */
    public final Observable<Message> addKegiatan(String key, String name_meeting, String deskripsi, String date, String hour_start, String lokasi) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name_meeting, "name_meeting");
        Intrinsics.checkNotNullParameter(deskripsi, "deskripsi");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(hour_start, "hour_start");
        Intrinsics.checkNotNullParameter(lokasi, "lokasi");
        Observable<Message> result = getRestInterface().addKegiatan(key, name_meeting, deskripsi, date, hour_start, lokasi).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.addKegiata\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * The meeting is identified here by id_meeting, while absenPeserta and hapusPeserta call it
     * id; in all three it is the second argument.
     */
    public final Observable<Message> addPeserta(String key, String id_meeting, String phone_number) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(phone_number, "phone_number");
        Observable<Message> result = getRestInterface().addPeserta(key, id_meeting, phone_number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.addPeserta\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Mirrors addPeserta on the Kegiatan endpoint with the same three arguments.
     */
    public final Observable<Message> addPesertaKegiatan(String key, String id_meeting, String phone_number) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(phone_number, "phone_number");
        Observable<Message> result = getRestInterface().addPesertaKegiatan(key, id_meeting, phone_number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.addPeserta\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Only key and id are sent. The emitted Message is the server's reply, and nothing here treats
     * a failed delete differently from a successful one.
     */
    public final Observable<Message> delete(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<Message> result = getRestInterface().delete(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.delete(key\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of delete with identical arguments.
     */
    public final Observable<Message> deleteKegiatan(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<Message> result = getRestInterface().deleteKegiatan(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.deleteKegi\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Deletes through its own endpoint, taking an id just like delete, so callers must pick the
     * right method for the record they hold.
     */
    public final Observable<Message> deleteNotulen(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<Message> result = getRestInterface().deleteNotulen(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.deleteNotu\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of deleteNotulen.
     */
    public final Observable<Message> deleteNotulenKegiatan(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<Message> result = getRestInterface().deleteNotulenKegiatan(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.deleteNotu\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Emits the list exactly as the endpoint returns it, even for a single id. An empty list
     * passes through as a normal onNext, not as an error.
     */
    public final Observable<List<Rapat>> detail(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Rapat>> result = getRestInterface().detail(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.detail(key\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Same shape as detail, served by the Kegiatan endpoint.
     */
    public final Observable<List<Rapat>> detailKegiatan(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Rapat>> result = getRestInterface().detailKegiatan(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.detailKegi\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Takes only the key and has no Kegiatan twin in this class.
     */
    public final Observable<List<Rapat>> getDivisi(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<Rapat>> result = getRestInterface().getDivisi(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.getDivisi(\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * The list call for meetings; its counterpart is getsKegiatan below.
     */
    public final Observable<List<Rapat>> gets(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<Rapat>> result = getRestInterface().gets(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.gets(key)\n\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan list, again keyed only by key.
     */
    public final Observable<List<Rapat>> getsKegiatan(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<Rapat>> result = getRestInterface().getsKegiatan(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.getsKegiat\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Removes a participant by the pair of meeting id and phone_number. The arguments match
     * addPeserta, but the id is named id here.
     */
    public final Observable<Message> hapusPeserta(String key, String id, String phone_number) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(phone_number, "phone_number");
        Observable<Message> result = getRestInterface().hapusPeserta(key, id, phone_number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.hapusPeser\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of hapusPeserta.
     */
    public final Observable<Message> hapusPesertaKegiatan(String key, String id, String phone_number) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(phone_number, "phone_number");
        Observable<Message> result = getRestInterface().hapusPesertaKegiatan(key, id, phone_number).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.hapusPeser\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Returns List<Rapat> like detail, but from the hasil endpoint.
     */
    public final Observable<List<Rapat>> hasil(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Rapat>> result = getRestInterface().hasil(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.hasil(key,\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of hasil.
     */
    public final Observable<List<Rapat>> hasilKegiatan(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Rapat>> result = getRestInterface().hasilKegiatan(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.hasilKegia\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * text is sent untouched; an empty string is still posted, since only null is rejected above.
     */
    public final Observable<Message> komentar(String key, String id_meeting, String text) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(text, "text");
        Observable<Message> result = getRestInterface().komentar(key, id_meeting, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.komentar(k\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of komentar.
     */
    public final Observable<Message> komentarKegiatan(String key, String id_meeting, String text) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(text, "text");
        Observable<Message> result = getRestInterface().komentarKegiatan(key, id_meeting, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.komentarKe\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Creates a notulen entry. updateNotulen takes the same three arguments but calls a separate
     * endpoint, so the choice of method decides create versus update.
     */
    public final Observable<Message> notulen(String key, String id_meeting, String text) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(text, "text");
        Observable<Message> result = getRestInterface().notulen(key, id_meeting, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.notulen(ke\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of notulen.
     */
    public final Observable<Message> notulenKegiatan(String key, String id_meeting, String text) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(text, "text");
        Observable<Message> result = getRestInterface().notulenKegiatan(key, id_meeting, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.notulenKeg\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Participant list for one id, emitted as List<Rapat>.
     */
    public final Observable<List<Rapat>> peserta(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Rapat>> result = getRestInterface().peserta(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.peserta(ke\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of peserta.
     */
    public final Observable<List<Rapat>> pesertaKegiatan(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Rapat>> result = getRestInterface().pesertaKegiatan(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.pesertaKeg\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Emits List<Rapat> records from the photo endpoint, not image bytes; uploadFoto is the write
     * side.
     */
    public final Observable<List<Rapat>> photo(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Rapat>> result = getRestInterface().photo(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.photo(key,\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of photo.
     */
    public final Observable<List<Rapat>> photoKegiatan(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Rapat>> result = getRestInterface().photoKegiatan(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.photoKegia\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * lokasi and palsu are plain Strings forwarded without conversion, so the caller must already
     * have put them into the form the server expects.
     */
    public final Observable<Message> presensi(String key, String id_meeting, String lokasi, String palsu) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(lokasi, "lokasi");
        Intrinsics.checkNotNullParameter(palsu, "palsu");
        Observable<Message> result = getRestInterface().presensi(key, id_meeting, lokasi, palsu).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.presensi(k\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of presensi with the same four arguments.
     */
    public final Observable<Message> presensiKegiatan(String key, String id_meeting, String lokasi, String palsu) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(lokasi, "lokasi");
        Intrinsics.checkNotNullParameter(palsu, "palsu");
        Observable<Message> result = getRestInterface().presensiKegiatan(key, id_meeting, lokasi, palsu).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.presensiKe\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * search goes to the server raw, with no trimming or lower-casing, and an empty string is sent
     * as is.
     */
    public final Observable<List<Rapat>> searchPeserta(String key, String id, String search) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(search, "search");
        Observable<List<Rapat>> result = getRestInterface().searchPeserta(key, id, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.searchPese\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of searchPeserta.
     */
    public final Observable<List<Rapat>> searchPesertaKegiatan(String key, String id, String search) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(search, "search");
        Observable<List<Rapat>> result = getRestInterface().searchPesertaKegiatan(key, id, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.searchPese\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Takes id plus five fields, fewer than add: finish and lokasi are absent, so this call cannot
     * change them. There is no Kegiatan form of update here.
     */
    public final Observable<Message> update(String key, String id, String name_meeting, String deskripsi, String meeting_for, String date, String hour_start) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name_meeting, "name_meeting");
        Intrinsics.checkNotNullParameter(deskripsi, "deskripsi");
        Intrinsics.checkNotNullParameter(meeting_for, "meeting_for");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(hour_start, "hour_start");
        Observable<Message> result = getRestInterface().update(key, id, name_meeting, deskripsi, meeting_for, date, hour_start).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.update(key\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan-free update of notulen, keyed by id_meeting rather than by a notulen id.
     */
    public final Observable<Message> updateNotulen(String key, String id_meeting, String text) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(text, "text");
        Observable<Message> result = getRestInterface().updateNotulen(key, id_meeting, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.updateNotu\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Kegiatan twin of updateNotulen.
     */
    public final Observable<Message> updateNotulenKegiatan(String key, String id_meeting, String text) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        Intrinsics.checkNotNullParameter(text, "text");
        Observable<Message> result = getRestInterface().updateNotulenKegiatan(key, id_meeting, text).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.updateNotu\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * filePath gets no null check here, unlike key and id_meeting. What happens with a null or
     * missing file is decided inside Helper.createPartFromFile.
     */
    public final Observable<Message> uploadFoto(String key, String id_meeting, String filePath) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        // Pulled into a local variable so the long argument list below reads in one chain.
        RapatRestInterface restInterface = getRestInterface();
        // Kotlin object singleton whose INSTANCE supplies the multipart helpers.
        Helper helper = Helper.INSTANCE;
        // key and id_meeting become text parts and the file becomes a part named "img". The server
        // reads the image under that field name, so renaming it would break the upload. The
        // scheduling is the same as every other call.
        Observable<Message> result = restInterface.uploadFoto(helper.createPartFromString(key), helper.createPartFromString(id_meeting), helper.createPartFromFile(filePath, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.uploadFoto\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Same multipart build as uploadFoto, including the unchecked filePath and the "img" part
     * name, but sent to the Kegiatan endpoint.
     */
    public final Observable<Message> uploadFotoKegiatan(String key, String id_meeting, String filePath) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_meeting, "id_meeting");
        RapatRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        Observable<Message> result = restInterface.uploadFotoKegiatan(helper.createPartFromString(key), helper.createPartFromString(id_meeting), helper.createPartFromFile(filePath, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "restInterface.uploadFoto\u2026dSchedulers.mainThread())");
        return result;
    }
}
