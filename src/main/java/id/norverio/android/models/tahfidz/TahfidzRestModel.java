package id.norverio.android.models.tahfidz;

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
 * Thin wrapper over TahfidzRestInterface. Each public method forwards its arguments to the
 * interface method of the same name, then applies d(f.a.o.a.a_4) and a(a.a()) in that order before
 * returning. Every String argument except path is passed to f_2.e with its own name before the
 * request is built.
 */
public final class TahfidzRestModel extends RestModel<TahfidzRestInterface> {
    public TahfidzRestModel(Context context) {
        // Java requires the super call to come first, so RestModel receives context before f_2.e
        // sees it.
        super(context);
        f_2.e(context, "context");
    }

    @Override
    public TahfidzRestInterface createRestInterface() {
        RestClient.Companion companion = RestClient.Companion;
        // The shared instance from the companion goes through f_2.c before createInterface is
        // called on it.
        RestClient restClient = companion.getInstance();
        f_2.c(restClient);
        return restClient.createInterface(TahfidzRestInterface.class);
    }

    public final d_2<List<Tahfidz>> get(String key, Integer page) {
        f_2.e(key, "key");
        // Only key is passed to f_2.e. A null page reaches the interface unchanged, and getSantri
        // does the same.
        d_2<List<Tahfidz>> observable = getRestInterface().get(key, page).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.get(key,pa\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getSantri(String key, Integer page) {
        f_2.e(key, "key");
        d_2<List<Tahfidz>> observable = getRestInterface().getSantri(key, page).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getSantri(\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> tahfidzNow(String key) {
        f_2.e(key, "key");
        d_2<List<Tahfidz>> observable = getRestInterface().tahfidzNow(key).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.tahfidzNow\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> type(String key, String type) {
        f_2.e(key, "key");
        f_2.e(type, "type");
        d_2<List<Tahfidz>> observable = getRestInterface().type(key, type).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.type(key,t\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> typePenilaian(String key, String type) {
        f_2.e(key, "key");
        f_2.e(type, "type");
        d_2<List<Tahfidz>> observable = getRestInterface().typePenilaian(key, type).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.typePenila\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> typeNilai(String key, String type) {
        f_2.e(key, "key");
        f_2.e(type, "type");
        d_2<List<Tahfidz>> observable = getRestInterface().typeNilai(key, type).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.typeNilai(\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> kegiatan(String key) {
        f_2.e(key, "key");
        d_2<List<Tahfidz>> observable = getRestInterface().kegiatan(key).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.kegiatan(k\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> jenis(String key) {
        f_2.e(key, "key");
        d_2<List<Tahfidz>> observable = getRestInterface().jenis(key).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.jenis(key)\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * path is the one argument here that is not passed to f_2.e. It becomes a file part named
     * "img" through createPartFromFile, while the other five become string parts.
     */
    public final d_2<Message> add(String key, String name, String date, String day, String detail, String path) {
        f_2.e(key, "key");
        f_2.e(name, "name");
        f_2.e(date, "date");
        f_2.e(day, "day");
        f_2.e(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        // The parts are passed by position, so this order must match the parameter order of
        // TahfidzRestInterface.add. Swapping two string parts would still compile but send each
        // value under the wrong parameter.
        d_2<Message> observable = restInterface.add(helper.createPartFromString(key), helper.createPartFromString(name), helper.createPartFromString(date), helper.createPartFromString(day), helper.createPartFromString(detail), helper.createPartFromFile(path, "img")).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.add(\n     \u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * This builds the same six string parts in the same order as addPenilaianSantri. The two
     * differ only in which interface method receives them.
     */
    public final d_2<Message> addPenilaianKepengasuhan(String key, String id_jenis, String nilai, String nis, String id_kelas, String detail) {
        f_2.e(key, "key");
        f_2.e(id_jenis, "id_jenis");
        f_2.e(nilai, "nilai");
        f_2.e(nis, "nis");
        f_2.e(id_kelas, "id_kelas");
        f_2.e(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        d_2<Message> observable = restInterface.addPenilaianKepengasuhan(helper.createPartFromString(key), helper.createPartFromString(id_jenis), helper.createPartFromString(nilai), helper.createPartFromString(nis), helper.createPartFromString(id_kelas), helper.createPartFromString(detail)).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.addPenilai\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * The edit variants take id in place of the nis and id_kelas that the add variants send.
     * editPenilaianSantri has the same shape.
     */
    public final d_2<Message> editPenilaianKepengasuhan(String key, String id, String id_jenis, String nilai, String detail) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(id_jenis, "id_jenis");
        f_2.e(nilai, "nilai");
        f_2.e(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        d_2<Message> observable = restInterface.editPenilaianKepengasuhan(helper.createPartFromString(key), helper.createPartFromString(id), helper.createPartFromString(id_jenis), helper.createPartFromString(nilai), helper.createPartFromString(detail)).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.editPenila\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<Message> editPenilaianSantri(String key, String id, String id_jenis, String nilai, String detail) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(id_jenis, "id_jenis");
        f_2.e(nilai, "nilai");
        f_2.e(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        d_2<Message> observable = restInterface.editPenilaianSantri(helper.createPartFromString(key), helper.createPartFromString(id), helper.createPartFromString(id_jenis), helper.createPartFromString(nilai), helper.createPartFromString(detail)).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.editPenila\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<Message> addPenilaianSantri(String key, String id_jenis, String nilai, String nis, String id_kelas, String detail) {
        f_2.e(key, "key");
        f_2.e(id_jenis, "id_jenis");
        f_2.e(nilai, "nilai");
        f_2.e(nis, "nis");
        f_2.e(id_kelas, "id_kelas");
        f_2.e(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        d_2<Message> observable = restInterface.addPenilaianSantri(helper.createPartFromString(key), helper.createPartFromString(id_jenis), helper.createPartFromString(nilai), helper.createPartFromString(nis), helper.createPartFromString(id_kelas), helper.createPartFromString(detail)).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.addPenilai\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Compared with addSantri, this sends id and leaves out nis, id_kelas and jumlah. Adding one
     * of those fields means changing both this signature and the interface method.
     */
    public final d_2<Message> editSantri(String key, String id, String id_jenis, String waktu_hafalan, String halaman, String halaman_end, String detail) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(id_jenis, "id_jenis");
        f_2.e(waktu_hafalan, "waktu_hafalan");
        f_2.e(halaman, "halaman");
        f_2.e(halaman_end, "halaman_end");
        f_2.e(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        d_2<Message> observable = restInterface.editSantri(helper.createPartFromString(key), helper.createPartFromString(id), helper.createPartFromString(id_jenis), helper.createPartFromString(waktu_hafalan), helper.createPartFromString(halaman), helper.createPartFromString(halaman_end), helper.createPartFromString(detail)).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.editSantri\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Nine values are sent, all as string parts, with jumlah last. The order must stay aligned
     * with TahfidzRestInterface.addSantri.
     */
    public final d_2<Message> addSantri(String key, String id_jenis, String waktu_hafalan, String halaman, String halaman_end, String nis, String id_kelas, String detail, String jumlah) {
        f_2.e(key, "key");
        f_2.e(id_jenis, "id_jenis");
        f_2.e(waktu_hafalan, "waktu_hafalan");
        f_2.e(halaman, "halaman");
        f_2.e(halaman_end, "halaman_end");
        f_2.e(nis, "nis");
        f_2.e(id_kelas, "id_kelas");
        f_2.e(detail, "detail");
        f_2.e(jumlah, "jumlah");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        d_2<Message> observable = restInterface.addSantri(helper.createPartFromString(key), helper.createPartFromString(id_jenis), helper.createPartFromString(waktu_hafalan), helper.createPartFromString(halaman), helper.createPartFromString(halaman_end), helper.createPartFromString(nis), helper.createPartFromString(id_kelas), helper.createPartFromString(detail), helper.createPartFromString(jumlah)).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.addSantri(\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Unlike the add and edit methods, the approval calls forward plain strings rather than parts
     * built by Helper. aproveTahfidzSantri has the same shape.
     */
    public final d_2<Message> aproveTahfidz(String key, String id, String value, String alasan) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(value, "value");
        f_2.e(alasan, "alasan");
        d_2<Message> observable = getRestInterface().aproveTahfidz(key, id, value, alasan).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.aproveTahf\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<Message> aproveTahfidzSantri(String key, String id, String value, String alasan) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        f_2.e(value, "value");
        f_2.e(alasan, "alasan");
        d_2<Message> observable = getRestInterface().aproveTahfidzSantri(key, id, value, alasan).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.aproveTahf\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * The result is a single Message rather than a list of Tahfidz.
     */
    public final d_2<Message> searchByBarcode(String key, String search, String id) {
        f_2.e(key, "key");
        f_2.e(search, "search");
        f_2.e(id, "id");
        d_2<Message> observable = getRestInterface().searchByBarcode(key, search, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.searchByBa\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * awal and akhir are forwarded exactly as given. No parsing or ordering check between them
     * happens in this class.
     */
    public final d_2<List<Tahfidz>> getAbsensidate(String key, String awal, String akhir) {
        f_2.e(key, "key");
        f_2.e(awal, "awal");
        f_2.e(akhir, "akhir");
        d_2<List<Tahfidz>> observable = getRestInterface().getAbsensidate(key, awal, akhir).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getAbsensi\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getTahfidzdate(String key, String awal, String akhir) {
        f_2.e(key, "key");
        f_2.e(awal, "awal");
        f_2.e(akhir, "akhir");
        d_2<List<Tahfidz>> observable = getRestInterface().getTahfidzdate(key, awal, akhir).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getTahfidz(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Tahfidz>> observable = getRestInterface().getTahfidz(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getTahfidzSantri(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Tahfidz>> observable = getRestInterface().getTahfidzSantri(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getTahfidzPenilaian(String key, String awal, String akhir) {
        f_2.e(key, "key");
        f_2.e(awal, "awal");
        f_2.e(akhir, "akhir");
        d_2<List<Tahfidz>> observable = getRestInterface().getTahfidzPenilaian(key, awal, akhir).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getTahfidzPenilianSantri(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Tahfidz>> observable = getRestInterface().getTahfidzPenilianSantri(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getKepengasuhanPenilaian(String key, String awal, String akhir) {
        f_2.e(key, "key");
        f_2.e(awal, "awal");
        f_2.e(akhir, "akhir");
        d_2<List<Tahfidz>> observable = getRestInterface().getKepengasuhanPenilaian(key, awal, akhir).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getKepenga\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getKepengasuhanPenilianSantri(String key, String id) {
        f_2.e(key, "key");
        f_2.e(id, "id");
        d_2<List<Tahfidz>> observable = getRestInterface().getKepengasuhanPenilianSantri(key, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getKepenga\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * This takes a date range plus id and yields a list of Tahfidz, as getPenilaianTahfidzDelete
     * does.
     */
    public final d_2<List<Tahfidz>> getRekapTahfidzDelete(String key, String awal, String akhir, String id) {
        f_2.e(key, "key");
        f_2.e(awal, "awal");
        f_2.e(akhir, "akhir");
        f_2.e(id, "id");
        d_2<List<Tahfidz>> observable = getRestInterface().getRekapTahfidzDelete(key, awal, akhir, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getRekapTa\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final d_2<List<Tahfidz>> getPenilaianTahfidzDelete(String key, String awal, String akhir, String id) {
        f_2.e(key, "key");
        f_2.e(awal, "awal");
        f_2.e(akhir, "akhir");
        f_2.e(id, "id");
        d_2<List<Tahfidz>> observable = getRestInterface().getPenilaianTahfidzDelete(key, awal, akhir, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getPenilai\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Unlike the two other methods ending in Delete, this one yields a single Message rather than
     * a list of Tahfidz, so callers must handle a different result type.
     */
    public final d_2<Message> getPenilaianKepengasuhanDelete(String key, String awal, String akhir, String id) {
        f_2.e(key, "key");
        f_2.e(awal, "awal");
        f_2.e(akhir, "akhir");
        f_2.e(id, "id");
        d_2<Message> observable = getRestInterface().getPenilaianKepengasuhanDelete(key, awal, akhir, id).d(f.a.o.a.a_4).a(a.a());
        f_2.d(observable, "restInterface.getPenilai\u2026dSchedulers.mainThread())");
        return observable;
    }
}
