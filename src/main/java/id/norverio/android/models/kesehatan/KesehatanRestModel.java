/*
 * Wraps KesehatanRestInterface so callers get Observables that run the HTTP call on the RxJava io
 * scheduler and deliver results on the Android main thread. createRestInterface gets the
 * implementation from the RestClient instance, and each public method reaches it through
 * getRestInterface from RestModel. Before calling the matching POST, the two add methods wrap
 * every string argument as a multipart part through Helper.
 */
package id.norverio.android.models.kesehatan;

import android.content.Context;

import io.reactivex.Observable;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
/**
 * Every method has the same shape: call the interface, then chain .subscribeOn(Schedulers.io()) and
 * .observeOn(AndroidSchedulers.mainThread()). Keep both calls in this order on new endpoints so they match
 * the rest.
 */
public final class KesehatanRestModel extends RestModel<KesehatanRestInterface> {
    /**
     * Hands the Context straight to RestModel; this class keeps no fields of its own.
     */
    public KesehatanRestModel(Context context) {
        super(context);
    }

    /**
     * Asks RestClient.Companion.getInstance() for an implementation of KesehatanRestInterface,
     * passing its class token.
     */
    @Override
    public KesehatanRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(KesehatanRestInterface.class);
    }

    /**
     * Retrofit Observables are cold, so nothing is sent until a subscriber attaches. subscribeOn
     * moves that network work off the caller's thread, and observeOn posts onNext and onError back
     * to the main thread, so views can be updated inside the callbacks.
     */
    public final Observable<List<Kesehatan>> get(String key, String id_siswa, Integer page) {
        return getRestInterface().get(key, id_siswa, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as get, except phone_number is sent to listpegawai.php in place of id_siswa.
     */
    public final Observable<List<Kesehatan>> getPegawai(String key, String phone_number, Integer page) {
        return getRestInterface().getPegawai(key, phone_number, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Kesehatan>> getDetailKesehatan(String key, String id) {
        return getRestInterface().getDetailKesehatan(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Kesehatan>> getLaporanSantri(String key, String id) {
        return getRestInterface().getLaporanSantri(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the key, and the response is parsed as a list of Kesehatan like the other list
     * calls.
     */
    public final Observable<List<Kesehatan>> type(String key) {
        return getRestInterface().type(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<Message> add(String key,
            String diagnosa,
            String keluhan,
            String date,
            String hour,
            String penanganan,
            String id_siswa,
            String dijemput,
            String info_ortu,
            String istirahat,
            String kunjungan,
            String treatment,
            String img
    ) {
        // The arguments are positional and all RequestBody, so swapping two of them still compiles
        // but sends values under the wrong part names; keep this order in step with
        // KesehatanRestInterface.add. The file part gets the name "img" here, not in the
        // interface.
        Helper helper = Helper.INSTANCE;
        return getRestInterface().add(
                helper.createPartFromString(key),
                helper.createPartFromString(diagnosa),
                helper.createPartFromString(keluhan),
                helper.createPartFromString(date),
                helper.createPartFromString(hour),
                helper.createPartFromString(penanganan),
                helper.createPartFromString(id_siswa),
                helper.createPartFromString(dijemput),
                helper.createPartFromString(info_ortu),
                helper.createPartFromString(istirahat),
                helper.createPartFromString(kunjungan),
                helper.createPartFromString(treatment),
                helper.createPartFromFile(img, "img")
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<Message> addPegawai(String key,
            String diagnosa,
            String keluhan,
            String date,
            String hour,
            String penanganan,
            String id_siswa,
            String istirahat,
            String kunjungan,
            String treatment,
            String nama_pasien,
            String type,
            String img
    ) {
        // Same ordering rule as add, matched against addPegawai in the interface: nama_pasien and
        // type follow treatment, and the file part is again named "img".
        Helper helper = Helper.INSTANCE;
        return getRestInterface().addPegawai(
                helper.createPartFromString(key),
                helper.createPartFromString(diagnosa),
                helper.createPartFromString(keluhan),
                helper.createPartFromString(date),
                helper.createPartFromString(hour),
                helper.createPartFromString(penanganan),
                helper.createPartFromString(id_siswa),
                helper.createPartFromString(istirahat),
                helper.createPartFromString(kunjungan),
                helper.createPartFromString(treatment),
                helper.createPartFromString(nama_pasien),
                helper.createPartFromString(type),
                helper.createPartFromFile(img, "img")
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id is passed as the second argument, which the interface sends as id_pelanggaran.
     */
    public final Observable<Message> aproveLaporanSantri(String key, String id, String value, String alasan) {
        return getRestInterface().aproveLaporanSantri(key, id, value, alasan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike most calls here, this one takes no key; the list still arrives on the main thread.
     */
    public final Observable<List<Diagnosa>> getDiagnosa() {
        return getRestInterface().getDiagnosa()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Treatment>> getTreatment() {
        return getRestInterface().getTreatment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
