package id.norverio.android.models.rapat;

import android.content.Context;

import f.a.d_2;
import f.a.i.a.a;

import h.n.b.f_2;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

/**
 * One model for both the meeting (Rapat) calls and their Kegiatan twins. Each method hands its
 * arguments unchanged to the same-named RapatRestInterface method, then applies the same two
 * chained calls, d(f.a.o.a.a_4) and a(a.a()), so every call is set up the same way.
 */
public final class RapatRestModel extends RestModel<RapatRestInterface> {
    /**
     * Java requires super(context) to be the first statement, so the call on context can only come
     * after RestModel has already received it.
     */
    public RapatRestModel(Context context) {
        super(context);
        f_2.e(context, "context");
    }

    /**
     * Returns the RapatRestInterface built by the shared RestClient instance. The chained calls in
     * every method below go through getRestInterface().
     */
    @Override
    public RapatRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        f_2.c(instance);
        return instance.createInterface(RapatRestInterface.class);
    }

    /**
     * The status string is passed through as given; nothing here limits its values.
     */
    public final d_2<Message> absenPeserta(String key, String id, String phone_number, String status) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(phone_number, "phone_number");
        f_2.e(status, "status");
        // Every parameter is a String, so the compiler cannot catch two swapped arguments. The
        // order here must match the parameter order of RapatRestInterface.absenPeserta, or values
        // reach the wrong field.
        d_2<Message> result = getRestInterface().absenPeserta(key, id, phone_number, status).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.absenPeser\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Same arguments as absenPeserta, sent through the Kegiatan endpoint.
     */
    public final d_2<Message> absenPesertaKegiatan(String key, String id, String phone_number, String status) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(phone_number, "phone_number");
        f_2.e(status, "status");
        d_2<Message> result = getRestInterface().absenPesertaKegiatan(key, id, phone_number, status).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.absenPeser\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Eight String fields in a fixed order. A swap between date, hour_start and finish still
     * compiles and sends wrong values.
     */
    public final d_2<Message> add(String key, String name_meeting, String deskripsi, String meeting_for, String date, String hour_start, String finish, String lokasi) {
        f_2.e(key, "key");
        f_2.e(name_meeting, "name_meeting");
        f_2.e(deskripsi, "deskripsi");
        f_2.e(meeting_for, "meeting_for");
        f_2.e(date, "date");
        f_2.e(hour_start, "hour_start");
        f_2.e(finish, "finish");
        f_2.e(lokasi, "lokasi");
        d_2<Message> result = getRestInterface().add(key, name_meeting, deskripsi, meeting_for, date, hour_start, finish, lokasi).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.add(key,na\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * The Kegiatan form of add takes no meeting_for and no finish value.
     */
    public final d_2<Message> addKegiatan(String key, String name_meeting, String deskripsi, String date, String hour_start, String lokasi) {
        f_2.e(key, "key");
        f_2.e(name_meeting, "name_meeting");
        f_2.e(deskripsi, "deskripsi");
        f_2.e(date, "date");
        f_2.e(hour_start, "hour_start");
        f_2.e(lokasi, "lokasi");
        d_2<Message> result = getRestInterface().addKegiatan(key, name_meeting, deskripsi, date, hour_start, lokasi).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.addKegiata\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Adds one participant by phone number to the meeting given by id_meeting.
     */
    public final d_2<Message> addPeserta(String key, String id_meeting, String phone_number) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(phone_number, "phone_number");
        d_2<Message> result = getRestInterface().addPeserta(key, id_meeting, phone_number).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.addPeserta\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> addPesertaKegiatan(String key, String id_meeting, String phone_number) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(phone_number, "phone_number");
        d_2<Message> result = getRestInterface().addPesertaKegiatan(key, id_meeting, phone_number).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.addPeserta\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Each delete variant takes only key and the id of the record to remove.
     */
    public final d_2<Message> delete(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<Message> result = getRestInterface().delete(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.delete(key\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> deleteKegiatan(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<Message> result = getRestInterface().deleteKegiatan(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.deleteKegi\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> deleteNotulen(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<Message> result = getRestInterface().deleteNotulen(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.deleteNotu\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> deleteNotulenKegiatan(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<Message> result = getRestInterface().deleteNotulenKegiatan(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.deleteNotu\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * List-returning calls share the same chain as the Message ones; only the element type
     * differs.
     */
    public final d_2<List<Rapat>> detail(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Rapat>> result = getRestInterface().detail(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.detail(key\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> detailKegiatan(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Rapat>> result = getRestInterface().detailKegiatan(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.detailKegi\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Takes only key, with no meeting id.
     */
    public final d_2<List<Rapat>> getDivisi(String key) {
        f_2.e(key, "key");
        d_2<List<Rapat>> result = getRestInterface().getDivisi(key).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.getDivisi(\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Lists all meetings visible for key; getsKegiatan below does the same for Kegiatan.
     */
    public final d_2<List<Rapat>> gets(String key) {
        f_2.e(key, "key");
        d_2<List<Rapat>> result = getRestInterface().gets(key).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.gets(key)\n\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> getsKegiatan(String key) {
        f_2.e(key, "key");
        d_2<List<Rapat>> result = getRestInterface().getsKegiatan(key).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.getsKegiat\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Mirrors addPeserta, but names the meeting parameter id rather than id_meeting.
     */
    public final d_2<Message> hapusPeserta(String key, String id, String phone_number) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(phone_number, "phone_number");
        d_2<Message> result = getRestInterface().hapusPeserta(key, id, phone_number).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.hapusPeser\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> hapusPesertaKegiatan(String key, String id, String phone_number) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(phone_number, "phone_number");
        d_2<Message> result = getRestInterface().hapusPesertaKegiatan(key, id, phone_number).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.hapusPeser\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> hasil(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Rapat>> result = getRestInterface().hasil(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.hasil(key,\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> hasilKegiatan(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Rapat>> result = getRestInterface().hasilKegiatan(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.hasilKegia\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * komentar and notulen take the same three arguments in the same order. Calling the wrong one
     * still compiles.
     */
    public final d_2<Message> komentar(String key, String id_meeting, String text) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(text, "text");
        d_2<Message> result = getRestInterface().komentar(key, id_meeting, text).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.komentar(k\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> komentarKegiatan(String key, String id_meeting, String text) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(text, "text");
        d_2<Message> result = getRestInterface().komentarKegiatan(key, id_meeting, text).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.komentarKe\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> notulen(String key, String id_meeting, String text) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(text, "text");
        d_2<Message> result = getRestInterface().notulen(key, id_meeting, text).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.notulen(ke\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> notulenKegiatan(String key, String id_meeting, String text) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(text, "text");
        d_2<Message> result = getRestInterface().notulenKegiatan(key, id_meeting, text).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.notulenKeg\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> peserta(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Rapat>> result = getRestInterface().peserta(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.peserta(ke\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> pesertaKegiatan(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Rapat>> result = getRestInterface().pesertaKegiatan(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.pesertaKeg\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> photo(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Rapat>> result = getRestInterface().photo(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.photo(key,\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> photoKegiatan(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Rapat>> result = getRestInterface().photoKegiatan(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.photoKegia\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * The palsu value is forwarded as a String together with lokasi. Any meaning of either is left
     * to the interface and the server.
     */
    public final d_2<Message> presensi(String key, String id_meeting, String lokasi, String palsu) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(lokasi, "lokasi");
        f_2.e(palsu, "palsu");
        d_2<Message> result = getRestInterface().presensi(key, id_meeting, lokasi, palsu).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.presensi(k\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> presensiKegiatan(String key, String id_meeting, String lokasi, String palsu) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(lokasi, "lokasi");
        f_2.e(palsu, "palsu");
        d_2<Message> result = getRestInterface().presensiKegiatan(key, id_meeting, lokasi, palsu).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.presensiKe\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * The search text is forwarded as given, including an empty string.
     */
    public final d_2<List<Rapat>> searchPeserta(String key, String id, String search) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(search, "search");
        d_2<List<Rapat>> result = getRestInterface().searchPeserta(key, id, search).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.searchPese\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<List<Rapat>> searchPesertaKegiatan(String key, String id, String search) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(search, "search");
        d_2<List<Rapat>> result = getRestInterface().searchPesertaKegiatan(key, id, search).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.searchPese\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Unlike add, update sends no finish or lokasi value, so those fields cannot be changed
     * through this call.
     */
    public final d_2<Message> update(String key, String id, String name_meeting, String deskripsi, String meeting_for, String date, String hour_start) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(name_meeting, "name_meeting");
        f_2.e(deskripsi, "deskripsi");
        f_2.e(meeting_for, "meeting_for");
        f_2.e(date, "date");
        f_2.e(hour_start, "hour_start");
        d_2<Message> result = getRestInterface().update(key, id, name_meeting, deskripsi, meeting_for, date, hour_start).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.update(key\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * updateNotulen takes the same arguments as notulen, so the method name alone decides whether
     * a note is created or replaced.
     */
    public final d_2<Message> updateNotulen(String key, String id_meeting, String text) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(text, "text");
        d_2<Message> result = getRestInterface().updateNotulen(key, id_meeting, text).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.updateNotu\u2026dSchedulers.mainThread())");
        return result;
    }

    public final d_2<Message> updateNotulenKegiatan(String key, String id_meeting, String text) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        f_2.e(text, "text");
        d_2<Message> result = getRestInterface().updateNotulenKegiatan(key, id_meeting, text).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.updateNotu\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Multipart upload. key and id_meeting are wrapped by Helper.createPartFromString instead of
     * being sent as plain strings, and the file is read from filePath.
     */
    public final d_2<Message> uploadFoto(String key, String id_meeting, String filePath) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        RapatRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        // The file goes in a part named "img". Changing that name changes the part the request
        // carries.
        d_2<Message> result = restInterface.uploadFoto(helper.createPartFromString(key), helper.createPartFromString(id_meeting), helper.createPartFromFile(filePath, "img")).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.uploadFoto\u2026dSchedulers.mainThread())");
        return result;
    }

    /**
     * Same multipart layout and "img" part name as uploadFoto, sent through the Kegiatan endpoint.
     */
    public final d_2<Message> uploadFotoKegiatan(String key, String id_meeting, String filePath) {
        f_2.e(key, "key");
        f_2.e(id_meeting, "id_meeting");
        RapatRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        d_2<Message> result = restInterface.uploadFotoKegiatan(helper.createPartFromString(key), helper.createPartFromString(id_meeting), helper.createPartFromFile(filePath, "img")).d(f.a.o.a.a_4).a(a.a());
        f_2.d(result, "restInterface.uploadFoto\u2026dSchedulers.mainThread())");
        return result;
    }
}
