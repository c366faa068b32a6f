/*
 * Wraps the staff-related calls of StaffRestInterface in RxJava streams for Android screens. Each
 * public data method forwards its arguments unchanged to the same-named method on the interface
 * returned by getRestInterface. It then sets subscription to the io scheduler and delivers
 * emissions on the Android main thread. add and update differ only in first converting each
 * argument into a multipart part, with the photo path becoming a file part named img. The
 * interface comes from createRestInterface, which asks the shared RestClient instance to build a
 * StaffRestInterface implementation.
 */
package id.norverio.android.models.staff;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
/**
 * Results reach callers as lists of Staff, Absent or Kinerja, or as a single Message for
 * write-style calls.
 */
public final class StaffRestModel extends RestModel<StaffRestInterface> {

    /**
     * The context goes straight to RestModel; this class neither stores nor reads it.
     */
    public StaffRestModel(Context context) {
        super(context);
    }

    /**
     * Builds the interface that getRestInterface hands to every data method below, using the
     * singleton RestClient reached through its Kotlin Companion.
     */
    @Override
    public StaffRestInterface createRestInterface() {
        RestClient restClient = RestClient.Companion.getInstance();
        return restClient.createInterface(StaffRestInterface.class);
    }

    /**
     * Lists Staff for the key. subscribeOn(Schedulers.io()) moves subscription work off the
     * caller's thread, and observeOn(AndroidSchedulers.mainThread()) lets subscriber callbacks
     * update views directly; without them the request would run on whatever thread subscribes and
     * results would arrive there too.
     */
    public final Observable<List<Staff>> gets(String key) {
        Observable<List<Staff>> single = getRestInterface()
                                    .getStaff(key)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    
    /**
     * Same wiring as gets, but calls the interface's getspos with the key.
     */
    public final Observable<List<Staff>> getspos(String key) {
        Observable<List<Staff>> single = getRestInterface()
                .getspos(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }

    /**
     * Same wiring as gets, but calls getsGrup with the key.
     */
    public final Observable<List<Staff>> getsGrup(String key) {
        Observable<List<Staff>> single = getRestInterface()
                .getsGrup(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }

    /**
     * Both strings pass through unchanged, so an empty or null search value reaches the interface
     * as given; no trimming or validation happens here.
     */
    public final Observable<List<Staff>> search(String key, String search) {
        Observable<List<Staff>> single = getRestInterface()
                .search(key, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }

    /**
     * Arguments are matched to StaffRestInterface.add by position only, so the call below must
     * keep this exact order; swapping two String parameters still compiles but sends each value
     * under the wrong part.
     */
    public final Observable<Message> add(String key, String name, String email, String telpon, String alamat, String gaji, String gajilembur, String komisi,String tunjangan, String potongan, String toko, String level, String type, String position, String filePhoto) {
        // Unlike the query methods, the key here also travels as a multipart part, and filePhoto
        // is handed to createPartFromFile with the part name img rather than sent as text.
        Observable<Message> single = getRestInterface()
                .add(Helper.INSTANCE.createPartFromString(key),
                        Helper.INSTANCE.createPartFromString(name),
                        Helper.INSTANCE.createPartFromString(email),
                        Helper.INSTANCE.createPartFromString(telpon),
                        Helper.INSTANCE.createPartFromString(alamat),
                        Helper.INSTANCE.createPartFromString(gaji),
                        Helper.INSTANCE.createPartFromString(gajilembur),
                        Helper.INSTANCE.createPartFromString(komisi),
                        Helper.INSTANCE.createPartFromString(tunjangan),
                        Helper.INSTANCE.createPartFromString(potongan),
                        Helper.INSTANCE.createPartFromString(toko),
                        Helper.INSTANCE.createPartFromString(level),
                        Helper.INSTANCE.createPartFromString(type),
                        Helper.INSTANCE.createPartFromString(position),
                        Helper.INSTANCE.createPartFromFile(filePhoto, "img"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }

    /**
     * Mirrors add with id inserted as the second part; the same positional order must match
     * StaffRestInterface.update.
     */
    public final Observable<Message> update(String key, String id, String name, String email, String telpon, String alamat, String gaji, String gajilembur, String komisi, String tunjangan, String potongan, String toko, String level,  String type, String position, String filePhoto) {
        Observable<Message> single = getRestInterface()
                .update(Helper.INSTANCE.createPartFromString(key),
                        Helper.INSTANCE.createPartFromString(id),
                        Helper.INSTANCE.createPartFromString(name),
                        Helper.INSTANCE.createPartFromString(email),
                        Helper.INSTANCE.createPartFromString(telpon),
                        Helper.INSTANCE.createPartFromString(alamat),
                        Helper.INSTANCE.createPartFromString(gaji),
                        Helper.INSTANCE.createPartFromString(gajilembur),
                        Helper.INSTANCE.createPartFromString(komisi),
                        Helper.INSTANCE.createPartFromString(tunjangan),
                        Helper.INSTANCE.createPartFromString(potongan),
                        Helper.INSTANCE.createPartFromString(toko),
                        Helper.INSTANCE.createPartFromString(level),
                        Helper.INSTANCE.createPartFromString(type),
                        Helper.INSTANCE.createPartFromString(position),
                        Helper.INSTANCE.createPartFromFile(filePhoto, "img"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Returns Absent records for the key through the same io-to-main-thread wiring.
     */
    public final Observable<List<Absent>> getAttandance(String key) {
        Observable<List<Absent>> single = getRestInterface()
                .getAttandance(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Same shape as getAttandance, but calls getAttandanceVisiting.
     */
    public final Observable<List<Absent>> getAttandanceVisiting(String key) {
        Observable<List<Absent>> single = getRestInterface()
                .getAttandanceVisiting(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Also emits a List of Absent, so callers read these results through the Absent type.
     */
    public final Observable<List<Absent>> getDataPendidikan(String key) {
        Observable<List<Absent>> single = getRestInterface()
                .getDataPendidikan(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Same shape as getDataPendidikan, but calls getDataKeluarga.
     */
    public final Observable<List<Absent>> getDataKeluarga(String key) {
        Observable<List<Absent>> single = getRestInterface()
                .getDataKeluarga(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * awal, akhir and type are forwarded as plain strings with no format or range check here, so
     * any date formatting must happen before this call.
     */
    public final Observable<List<Absent>> getLaporanAktivitas(String key, String awal, String akhir, String type)  {
        Observable<List<Absent>> single = getRestInterface()
                .getLaporanAktivitas(key, awal, akhir, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Emits Absent records for the key from getBerkas.
     */
    public final Observable<List<Absent>> getBerkas(String key) {
        Observable<List<Absent>> single = getRestInterface()
                .getBerkas(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }

    /**
     * Emits Absent records for the key from getOvertime.
     */
    public final Observable<List<Absent>> getOvertime(String key) {
        Observable<List<Absent>> single = getRestInterface()
                .getOvertime(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Unlike the neighbouring methods, this call emits Staff rather than Absent records.
     */
    public final Observable<List<Staff>> getsPertemuan(String key) {
        Observable<List<Staff>> single = getRestInterface()
                .getsPertemuan(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Returns the interface's Message for the key and id pair; the id is passed as a plain string,
     * not a multipart part.
     */
    public final Observable<Message> finish(String key,String id) {
        Observable<Message> single = getRestInterface()
                .finish(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Same two-argument shape as finish, routed to finishVisiting.
     */
    public final Observable<Message> finishVisiting(String key,String id) {
        Observable<Message> single = getRestInterface()
                .finishVisiting(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Same two-argument shape as finish, routed to finishAbsen.
     */
    public final Observable<Message> finishAbsen(String key,String id) {
        Observable<Message> single = getRestInterface()
                .finishAbsen(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Same two-argument shape as finish, routed to finishOvertime.
     */
    public final Observable<Message> finishOvertime(String key,String id) {
        Observable<Message> single = getRestInterface()
                .finishOvertime(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Sends key and id to the interface's delete and emits the resulting Message on the main
     * thread.
     */
    public final Observable<Message> delete(String key, String id) {
        Observable<Message> single = getRestInterface()
                .delete(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * limit and offset are ints passed through without bounds checks, so a negative or zero value
     * reaches the interface unchanged.
     */
    public final Observable<List<Kinerja>> detailStaff(String key, int limit, int offset) {
        Observable<List<Kinerja>> single = getRestInterface()
                .detailStaff(key, limit, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Lists Staff for the key from getKurir.
     */
    public final Observable<List<Staff>> getKurir(String key) {
        Observable<List<Staff>> single = getRestInterface()
                .getKurir(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * phone_number is forwarded verbatim alongside the key; no normalisation of the number happens
     * here.
     */
    public final Observable<List<Staff>> getKeluarga(String key, String phone_number) {
        Observable<List<Staff>> single = getRestInterface()
                .getKeluarga(key, phone_number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Emits Kinerja records for the key alone, with no paging arguments unlike detailStaff.
     */
    public final Observable<List<Kinerja>> detailKinerja(String key) {
        Observable<List<Kinerja>> single = getRestInterface()
                .detailKinerja(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * position is forwarded as a string filter next to the key.
     */
    public final Observable<List<Staff>> getsMember(String key, String position) {
        Observable<List<Staff>> single = getRestInterface()
                .getsMember(key, position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Same two-string shape as search, routed to searchChat instead.
     */
    public final Observable<List<Staff>> searchChat(String key, String search) {
        Observable<List<Staff>> single = getRestInterface()
                .searchChat(key, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * The scanned value is forwarded unchanged as the second argument.
     */
    public final Observable<List<Staff>> scanUser(String key, String scan) {
        Observable<List<Staff>> single = getRestInterface()
                .scanUser(key, scan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
    /**
     * Takes awal and akhir like getLaporanAktivitas but no type argument.
     */
    public final Observable<List<Absent>> getAttandanceOther(String key, String awal, String akhir) {
        Observable<List<Absent>> single = getRestInterface()
                .getAttandanceOther(key, awal, akhir)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }

    /**
     * Lists Staff for the key from getsChat, with the same scheduler wiring as the other methods.
     */
    public final Observable<List<Staff>> getsChat(String key) {
        Observable<List<Staff>> single = getRestInterface()
                .getsChat(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }
}
