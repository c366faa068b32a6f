/*
 * Gives callers each PelanggaranRestInterface operation as a method of the same name, taking
 * String and Integer arguments instead of request bodies. Each method takes the proxy from
 * getRestInterface(), calls the matching endpoint and adds subscribeOn and observeOn before
 * returning. Retrofit's Observable is cold, so nothing is sent until a caller subscribes, and each
 * subscription sends a new request. The two upload methods first turn their strings and the image
 * path into multipart parts through Helper.
 */
package id.norverio.android.models.pelanggaran;

import android.content.Context;

import io.reactivex.Observable;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
// Every call delivers its result on the Android main thread.
public final class PelanggaranRestModel extends RestModel<PelanggaranRestInterface> {
    public PelanggaranRestModel(Context context) {
        super(context);
    }

    /**
     * Supplies the Retrofit proxy for PelanggaranRestInterface, created by the shared RestClient
     * instance.
     */
    @Override // id.norverio.android.rest.RestModel
    public PelanggaranRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        return instance.createInterface(PelanggaranRestInterface.class);
    }

    /**
     * Because subscribeOn(Schedulers.io()) is applied here, the HTTP call and JSON decoding run on
     * an IO thread whichever thread subscribes. Disposing the subscription is left to the caller.
     */
    public final Observable<List<Pelanggaran>> get(String key, String type, Integer page) {
        Observable<List<Pelanggaran>> result = getRestInterface().get(key, type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final Observable<List<Pelanggaran>> getReward(String key) {
        Observable<List<Pelanggaran>> result = getRestInterface().getReward(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final Observable<List<Pelanggaran>> type(String key, String type) {
        Observable<List<Pelanggaran>> result = getRestInterface().type(key, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final Observable<List<Pelanggaran>> typeReward(String key) {
        Observable<List<Pelanggaran>> result = getRestInterface().typeReward(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    public final Observable<List<Pelanggaran>> getLaporanSantri(String key, String id) {
        Observable<List<Pelanggaran>> result = getRestInterface().getLaporanSantri(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * id goes out as the id_pelanggaran query parameter, and the answer is a single Message rather
     * than a list.
     */
    public final Observable<Message> updateDatePelanggaran(String key, String id, String date) {
        Observable<Message> result = getRestInterface().updateDatePelanggaran(key, id, date).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * value and alasan are forwarded unchanged as query parameters; a null alasan is dropped from
     * the URL by Retrofit.
     */
    public final Observable<Message> aproveLaporanSantri(String key, String id, String value, String alasan) {
        Observable<Message> result = getRestInterface().aproveLaporanSantri(key, id, value, alasan).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Each String is wrapped by Helper.createPartFromString, and img by Helper.createPartFromFile
     * with the name "img". These calls run as soon as add is invoked, before any subscription, so
     * an exception from them is thrown by add itself and never reaches onError.
     */
    public final Observable<Message> add(String key, String nama_pelanggaran, String date, String hour, String location, String nama_siswa, String detail, String type, String img) {
        Observable<Message> result = getRestInterface().add(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(nama_pelanggaran), Helper.INSTANCE.createPartFromString(date), Helper.INSTANCE.createPartFromString(hour), Helper.INSTANCE.createPartFromString(location), Helper.INSTANCE.createPartFromString(nama_siswa), Helper.INSTANCE.createPartFromString(detail), Helper.INSTANCE.createPartFromString(type), Helper.INSTANCE.createPartFromFile(img, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }

    /**
     * Builds its parts eagerly in the same way as add, but sends nama_reward in place of
     * nama_pelanggaran and takes no type argument.
     */
    public final Observable<Message> addReward(String key, String nama_reward, String date, String hour, String location, String nama_siswa, String detail, String img) {
        Observable<Message> result = getRestInterface().addReward(Helper.INSTANCE.createPartFromString(key), Helper.INSTANCE.createPartFromString(nama_reward), Helper.INSTANCE.createPartFromString(date), Helper.INSTANCE.createPartFromString(hour), Helper.INSTANCE.createPartFromString(location), Helper.INSTANCE.createPartFromString(nama_siswa), Helper.INSTANCE.createPartFromString(detail), Helper.INSTANCE.createPartFromFile(img, "img")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return result;
    }
}
