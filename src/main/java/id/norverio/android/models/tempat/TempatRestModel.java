/*
 * Exposes the Tempat and Inventaris endpoints to the app as Observables ready to subscribe to.
 * Each method adapts plain String arguments to what its TempatRestInterface method expects:
 * Helper-built parts for multipart calls, raw strings for the GET and form-encoded calls. The
 * interface object comes through the inherited getRestInterface. createRestInterface builds it
 * from the shared RestClient instance.
 */
package id.norverio.android.models.tempat;

import android.content.Context;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
/**
 * Every call wraps its arguments for TempatRestInterface, then applies .subscribeOn(Schedulers.io()) and
 * .observeOn(AndroidSchedulers.mainThread()) in that order. New calls should keep the same chain so
 * callers see the same behaviour.
 */
public final class TempatRestModel extends RestModel<TempatRestInterface> {
    /**
     * Takes a Context only to hand it to RestModel. This class holds no fields of its own.
     */
    public TempatRestModel(Context context) {
        super(context);
    }

    /**
     * The nine Strings map in order onto nine parts. All but imgUri share the String type, so
     * swapping two arguments still compiles and silently sends wrong values. The text values go
     * through createPartFromString. imgUri goes to createPartFromFile together with "img".
     */
    public Observable<Message> updateInventaris(String key, String id, String name, String unit, String code, String baik, String cukupbaik, String rusak, String imgUri) {
        return getRestInterface().updateInventaris(
                Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(id),
                Helper.INSTANCE.createPartFromString(name),
                Helper.INSTANCE.createPartFromString(unit),
                Helper.INSTANCE.createPartFromString(code),
                Helper.INSTANCE.createPartFromString(baik),
                Helper.INSTANCE.createPartFromString(cukupbaik),
                Helper.INSTANCE.createPartFromString(rusak),
                Helper.INSTANCE.createPartFromFile(imgUri, "img")
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Works like updateInventaris, except that id_tempat replaces id and the request goes to
     * addinventaris.php.
     */
    public Observable<Message> addInventaris(String key, String id_tempat, String name, String unit, String code, String baik, String cukupbaik, String rusak, String imgUri) {
        return getRestInterface().addInventaris(
                Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(id_tempat),
                Helper.INSTANCE.createPartFromString(name),
                Helper.INSTANCE.createPartFromString(unit),
                Helper.INSTANCE.createPartFromString(code),
                Helper.INSTANCE.createPartFromString(baik),
                Helper.INSTANCE.createPartFromString(cukupbaik),
                Helper.INSTANCE.createPartFromString(rusak),
                Helper.INSTANCE.createPartFromFile(imgUri, "img")
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No request is sent until someone subscribes. Each subscription issues a new request, and the
     * list is delivered on the main thread.
     */
    public Observable<List<Inventaris>> getInventaris(String key, String id_tempat) {
        return getRestInterface().getInventaris(key, id_tempat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Tempat>> getGedung(String key, String id) {
        return getRestInterface().getGedung(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only key. getGedung and getKelas add id arguments, and all three emit lists of Tempat.
     */
    public Observable<List<Tempat>> get(String key) {
        return getRestInterface().get(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Tempat>> getKelas(String key, String id, String id_jenis_asrama) {
        return getRestInterface().getKelas(key, id, id_jenis_asrama)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes raw strings instead of Helper parts, because its interface method is form-encoded,
     * not multipart.
     */
    public Observable<Message> getUpdateInventaris(String key, String id_inventaris, String status) {
        return getRestInterface().getUpdateInventaris(key, id_inventaris, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends text parts only. Unlike the Inventaris writes, there is no file part, so no imgUri is
     * taken.
     */
    public Observable<Message> update(String key, String id, String name) {
        return getRestInterface().update(
                Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(id),
                Helper.INSTANCE.createPartFromString(name)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates a Tempat from just key and name. Any other fields are left for the server to fill.
     */
    public Observable<Message> add(String key, String name) {
        return getRestInterface().add(
                Helper.INSTANCE.createPartFromString(key),
                Helper.INSTANCE.createPartFromString(name)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * RestClient.Companion is the Kotlin companion object seen from Java. createInterface receives
     * the interface class and returns the proxy that the methods above call through.
     */
    @Override
    public TempatRestInterface createRestInterface() {
        return RestClient.Companion.getInstance()
                .createInterface(TempatRestInterface.class);
    }
}
