/*
 * Turns the app's tahfidz and kepengasuhan server calls into RxJava Observables for Android
 * callers. createRestInterface supplies a TahfidzRestInterface built by the shared RestClient
 * instance, and each request method reaches it through the inherited getRestInterface, so the
 * class keeps no fields or request state of its own. The read methods return
 * Observable<List<Tahfidz>> and pass their String arguments straight through. The add and edit
 * methods wrap each field with Helper into request parts, and add turns its path into a file part.
 * The approve, barcode and Kepengasuhan delete calls return Observable<Message> without any
 * wrapping.
 */
package id.norverio.android.models.tahfidz;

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
 * Thin wrapper over TahfidzRestInterface. Each public method forwards its arguments to the
 * interface method of the same name, then applies subscribeOn(Schedulers.io()) and observeOn(AndroidSchedulers.mainThread()) in that order before
 * returning. Every String argument except path is passed to Intrinsics.checkNotNullParameter with its own name before the
 * request is built.
 */
public final class TahfidzRestModel extends RestModel<TahfidzRestInterface> {
    public TahfidzRestModel(Context context) {
        // Java requires the super call to come first, so RestModel receives context before Intrinsics.checkNotNullParameter
        // sees it.
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public TahfidzRestInterface createRestInterface() {
        RestClient.Companion companion = RestClient.Companion;
        // The shared instance from the companion goes through Intrinsics.checkNotNull before createInterface is
        // called on it.
        RestClient restClient = companion.getInstance();
        Intrinsics.checkNotNull(restClient);
        // createInterface is given TahfidzRestInterface.class, so the object it builds matches
        // both this method's return type and the RestModel<TahfidzRestInterface> type argument,
        // which is the type every request method below calls through getRestInterface.
        return restClient.createInterface(TahfidzRestInterface.class);
    }

    /**
     * The interface method runs on the caller's thread when get is invoked.
     * subscribeOn(Schedulers.io()) moves the subscription onto RxJava's io scheduler, and
     * observeOn(AndroidSchedulers.mainThread()) delivers items, errors and completion on the
     * Android main thread. A subscriber without an error consumer lets a failure reach RxJava's
     * global error handler.
     */
    public final Observable<List<Tahfidz>> get(String key, Integer page) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Only key is passed to Intrinsics.checkNotNullParameter. A null page reaches the interface unchanged, and getSantri
        // does the same.
        Observable<List<Tahfidz>> observable = getRestInterface().get(key, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // checkNotNullExpressionValue throws if the chain produced null, so callers never receive
        // a null Observable. The string is only the message used when that check fails, and the
        // same check ends every method below.
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.get(key,pa\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Identical to get apart from the interface method it calls, so using one in place of the
     * other still compiles and only the request sent changes.
     */
    public final Observable<List<Tahfidz>> getSantri(String key, Integer page) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<Tahfidz>> observable = getRestInterface().getSantri(key, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getSantri(\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Takes only key, so the single checkNotNullParameter is the whole validation; kegiatan and
     * jenis below follow the same one-argument form.
     */
    public final Observable<List<Tahfidz>> tahfidzNow(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<Tahfidz>> observable = getRestInterface().tahfidzNow(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.tahfidzNow\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Both key and type are checked before the call, so a null type throws here instead of being
     * sent. type travels as a raw String, not as a multipart part.
     */
    public final Observable<List<Tahfidz>> type(String key, String type) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(type, "type");
        Observable<List<Tahfidz>> observable = getRestInterface().type(key, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.type(key,t\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * typePenilaian and typeNilai accept the same key and type pair as type and differ only in
     * which interface method receives it.
     */
    public final Observable<List<Tahfidz>> typePenilaian(String key, String type) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(type, "type");
        Observable<List<Tahfidz>> observable = getRestInterface().typePenilaian(key, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.typePenila\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<List<Tahfidz>> typeNilai(String key, String type) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(type, "type");
        Observable<List<Tahfidz>> observable = getRestInterface().typeNilai(key, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.typeNilai(\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Key-only read in the same form as tahfidzNow and jenis, returning the Tahfidz list through
     * the usual io and main-thread schedulers.
     */
    public final Observable<List<Tahfidz>> kegiatan(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<Tahfidz>> observable = getRestInterface().kegiatan(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.kegiatan(k\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<List<Tahfidz>> jenis(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Observable<List<Tahfidz>> observable = getRestInterface().jenis(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.jenis(key)\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * path is the one argument here that is not passed to Intrinsics.checkNotNullParameter. It becomes a file part named
     * "img" through createPartFromFile, while the other five become string parts.
     */
    public final Observable<Message> add(String key, String name, String date, String day, String detail, String path) {
        // All five checks finish before getRestInterface or Helper is reached, so a null name
        // throws before any part is built.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(day, "day");
        Intrinsics.checkNotNullParameter(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        // Helper.INSTANCE is the single instance of a Kotlin object; it is read once into a local
        // and reused for every part of this request.
        Helper helper = Helper.INSTANCE;
        // Java evaluates the six part arguments left to right before add is called, and their
        // position is the only thing matching them to the interface's parameters. Because the five
        // string fields share one type, swapping date and day here would still compile but send
        // each value under the other's part.
        Observable<Message> observable = restInterface.add(helper.createPartFromString(key), helper.createPartFromString(name), helper.createPartFromString(date), helper.createPartFromString(day), helper.createPartFromString(detail), helper.createPartFromFile(path, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.add(\n     \u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * All six fields, key included, become string parts. Unlike add there is no file part, and the
     * order key, id_jenis, nilai, nis, id_kelas, detail has to stay aligned with the interface's
     * parameter order.
     */
    public final Observable<Message> addPenilaianKepengasuhan(String key, String id_jenis, String nilai, String nis, String id_kelas, String detail) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_jenis, "id_jenis");
        Intrinsics.checkNotNullParameter(nilai, "nilai");
        Intrinsics.checkNotNullParameter(nis, "nis");
        Intrinsics.checkNotNullParameter(id_kelas, "id_kelas");
        Intrinsics.checkNotNullParameter(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        Observable<Message> observable = restInterface.addPenilaianKepengasuhan(helper.createPartFromString(key), helper.createPartFromString(id_jenis), helper.createPartFromString(nilai), helper.createPartFromString(nis), helper.createPartFromString(id_kelas), helper.createPartFromString(detail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.addPenilai\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Takes id in place of nis and id_kelas, leaving five string parts in the order key, id,
     * id_jenis, nilai, detail.
     */
    public final Observable<Message> editPenilaianKepengasuhan(String key, String id, String id_jenis, String nilai, String detail) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(id_jenis, "id_jenis");
        Intrinsics.checkNotNullParameter(nilai, "nilai");
        Intrinsics.checkNotNullParameter(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        Observable<Message> observable = restInterface.editPenilaianKepengasuhan(helper.createPartFromString(key), helper.createPartFromString(id), helper.createPartFromString(id_jenis), helper.createPartFromString(nilai), helper.createPartFromString(detail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.editPenila\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Has exactly the same parameters and part order as editPenilaianKepengasuhan; only the
     * interface method differs, so the compiler cannot tell the two apart if a caller picks the
     * wrong one.
     */
    public final Observable<Message> editPenilaianSantri(String key, String id, String id_jenis, String nilai, String detail) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(id_jenis, "id_jenis");
        Intrinsics.checkNotNullParameter(nilai, "nilai");
        Intrinsics.checkNotNullParameter(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        Observable<Message> observable = restInterface.editPenilaianSantri(helper.createPartFromString(key), helper.createPartFromString(id), helper.createPartFromString(id_jenis), helper.createPartFromString(nilai), helper.createPartFromString(detail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.editPenila\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Mirrors addPenilaianKepengasuhan field for field, building six string parts and sending them
     * to the interface's addPenilaianSantri instead.
     */
    public final Observable<Message> addPenilaianSantri(String key, String id_jenis, String nilai, String nis, String id_kelas, String detail) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_jenis, "id_jenis");
        Intrinsics.checkNotNullParameter(nilai, "nilai");
        Intrinsics.checkNotNullParameter(nis, "nis");
        Intrinsics.checkNotNullParameter(id_kelas, "id_kelas");
        Intrinsics.checkNotNullParameter(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        Observable<Message> observable = restInterface.addPenilaianSantri(helper.createPartFromString(key), helper.createPartFromString(id_jenis), helper.createPartFromString(nilai), helper.createPartFromString(nis), helper.createPartFromString(id_kelas), helper.createPartFromString(detail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.addPenilai\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Seven string parts in the order key, id, id_jenis, waktu_hafalan, halaman, halaman_end,
     * detail. halaman and halaman_end are forwarded as given, with no check here on how they
     * relate to each other.
     */
    public final Observable<Message> editSantri(String key, String id, String id_jenis, String waktu_hafalan, String halaman, String halaman_end, String detail) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(id_jenis, "id_jenis");
        Intrinsics.checkNotNullParameter(waktu_hafalan, "waktu_hafalan");
        Intrinsics.checkNotNullParameter(halaman, "halaman");
        Intrinsics.checkNotNullParameter(halaman_end, "halaman_end");
        Intrinsics.checkNotNullParameter(detail, "detail");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        Observable<Message> observable = restInterface.editSantri(helper.createPartFromString(key), helper.createPartFromString(id), helper.createPartFromString(id_jenis), helper.createPartFromString(waktu_hafalan), helper.createPartFromString(halaman), helper.createPartFromString(halaman_end), helper.createPartFromString(detail)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.editSantri\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Checks run in declaration order and the first null throws. With both halaman and nis null,
     * for example, the failure names halaman and no part is built. The nine values, jumlah last,
     * become string parts in the same order as the parameters.
     */
    public final Observable<Message> addSantri(String key, String id_jenis, String waktu_hafalan, String halaman, String halaman_end, String nis, String id_kelas, String detail, String jumlah) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id_jenis, "id_jenis");
        Intrinsics.checkNotNullParameter(waktu_hafalan, "waktu_hafalan");
        Intrinsics.checkNotNullParameter(halaman, "halaman");
        Intrinsics.checkNotNullParameter(halaman_end, "halaman_end");
        Intrinsics.checkNotNullParameter(nis, "nis");
        Intrinsics.checkNotNullParameter(id_kelas, "id_kelas");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(jumlah, "jumlah");
        TahfidzRestInterface restInterface = getRestInterface();
        Helper helper = Helper.INSTANCE;
        Observable<Message> observable = restInterface.addSantri(helper.createPartFromString(key), helper.createPartFromString(id_jenis), helper.createPartFromString(waktu_hafalan), helper.createPartFromString(halaman), helper.createPartFromString(halaman_end), helper.createPartFromString(nis), helper.createPartFromString(id_kelas), helper.createPartFromString(detail), helper.createPartFromString(jumlah)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.addSantri(\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Unlike the add and edit methods, the four Strings go to the interface as they are, with no
     * Helper wrapping, and the reply is a single Message rather than a list.
     */
    public final Observable<Message> aproveTahfidz(String key, String id, String value, String alasan) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(alasan, "alasan");
        Observable<Message> observable = getRestInterface().aproveTahfidz(key, id, value, alasan).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.aproveTahf\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Takes the same four arguments as aproveTahfidz and forwards them to aproveTahfidzSantri. The
     * checks reject only null, so any non-null value and alasan is sent unchanged.
     */
    public final Observable<Message> aproveTahfidzSantri(String key, String id, String value, String alasan) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(alasan, "alasan");
        Observable<Message> observable = getRestInterface().aproveTahfidzSantri(key, id, value, alasan).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.aproveTahf\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Three raw Strings go to the interface, and the reply is a single Message, not a Tahfidz
     * list.
     */
    public final Observable<Message> searchByBarcode(String key, String search, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(search, "search");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<Message> observable = getRestInterface().searchByBarcode(key, search, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.searchByBa\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * awal and akhir are passed as plain Strings with no parsing or ordering check here, so a
     * range whose akhir precedes awal reaches the interface unchanged. getTahfidzdate,
     * getTahfidzPenilaian and getKepengasuhanPenilaian take the same three arguments.
     */
    public final Observable<List<Tahfidz>> getAbsensidate(String key, String awal, String akhir) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(awal, "awal");
        Intrinsics.checkNotNullParameter(akhir, "akhir");
        Observable<List<Tahfidz>> observable = getRestInterface().getAbsensidate(key, awal, akhir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getAbsensi\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * The key is checked first, so a null key throws with the name key even when awal and akhir
     * are also null.
     */
    public final Observable<List<Tahfidz>> getTahfidzdate(String key, String awal, String akhir) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(awal, "awal");
        Intrinsics.checkNotNullParameter(akhir, "akhir");
        Observable<List<Tahfidz>> observable = getRestInterface().getTahfidzdate(key, awal, akhir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * A key-plus-id read. getTahfidzSantri, getTahfidzPenilianSantri and
     * getKepengasuhanPenilianSantri have this same two-String form and differ only in the
     * interface method they call.
     */
    public final Observable<List<Tahfidz>> getTahfidz(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Tahfidz>> observable = getRestInterface().getTahfidz(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<List<Tahfidz>> getTahfidzSantri(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Tahfidz>> observable = getRestInterface().getTahfidzSantri(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<List<Tahfidz>> getTahfidzPenilaian(String key, String awal, String akhir) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(awal, "awal");
        Intrinsics.checkNotNullParameter(akhir, "akhir");
        Observable<List<Tahfidz>> observable = getRestInterface().getTahfidzPenilaian(key, awal, akhir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<List<Tahfidz>> getTahfidzPenilianSantri(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Tahfidz>> observable = getRestInterface().getTahfidzPenilianSantri(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getTahfidz\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Same key, awal and akhir checks in the same order as getTahfidzPenilaian, forwarded to
     * getKepengasuhanPenilaian.
     */
    public final Observable<List<Tahfidz>> getKepengasuhanPenilaian(String key, String awal, String akhir) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(awal, "awal");
        Intrinsics.checkNotNullParameter(akhir, "akhir");
        Observable<List<Tahfidz>> observable = getRestInterface().getKepengasuhanPenilaian(key, awal, akhir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getKepenga\u2026dSchedulers.mainThread())");
        return observable;
    }

    public final Observable<List<Tahfidz>> getKepengasuhanPenilianSantri(String key, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Tahfidz>> observable = getRestInterface().getKepengasuhanPenilianSantri(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getKepenga\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Takes the range pair plus an id, checks all four and forwards them as raw Strings, but still
     * returns Observable<List<Tahfidz>> like the read methods.
     */
    public final Observable<List<Tahfidz>> getRekapTahfidzDelete(String key, String awal, String akhir, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(awal, "awal");
        Intrinsics.checkNotNullParameter(akhir, "akhir");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Tahfidz>> observable = getRestInterface().getRekapTahfidzDelete(key, awal, akhir, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getRekapTa\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Same four arguments, check order and return type as getRekapTahfidzDelete, forwarded to
     * getPenilaianTahfidzDelete.
     */
    public final Observable<List<Tahfidz>> getPenilaianTahfidzDelete(String key, String awal, String akhir, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(awal, "awal");
        Intrinsics.checkNotNullParameter(akhir, "akhir");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<List<Tahfidz>> observable = getRestInterface().getPenilaianTahfidzDelete(key, awal, akhir, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getPenilai\u2026dSchedulers.mainThread())");
        return observable;
    }

    /**
     * Same four arguments as the two methods above, but the result is Observable<Message>, so
     * subscribers get a single Message here instead of a Tahfidz list.
     */
    public final Observable<Message> getPenilaianKepengasuhanDelete(String key, String awal, String akhir, String id) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(awal, "awal");
        Intrinsics.checkNotNullParameter(akhir, "akhir");
        Intrinsics.checkNotNullParameter(id, "id");
        Observable<Message> observable = getRestInterface().getPenilaianKepengasuhanDelete(key, awal, akhir, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(observable, "restInterface.getPenilai\u2026dSchedulers.mainThread())");
        return observable;
    }
}
