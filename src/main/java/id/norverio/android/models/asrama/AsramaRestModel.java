package id.norverio.android.models.asrama;

import android.content.Context;

import io.reactivex.Observable;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
/**
 * Each method forwards its arguments in the same order as the matching interface method and adds
 * the same thread hops.
 */
public final class AsramaRestModel extends RestModel<AsramaRestInterface> {
    @Override
    public AsramaRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        return instance.createInterface(AsramaRestInterface.class);
    }

    public AsramaRestModel(Context context) {
        super(context);
    }

    public final Observable<List<Asrama>> get(String key, String id) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.get(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Asrama>> getGedung(String key, String id) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedung(key, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getGedungAsrama, getGedungKelas and getGedungPresensi take only the key and differ only in
     * path.
     */
    public final Observable<List<Asrama>> getGedungAsrama(String key) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedungAsrama(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id and id_jenis_asrama are both Strings, so swapping them still compiles. Keep the order
     * key, id, id_jenis_asrama.
     */
    public final Observable<List<Asrama>> getKelas(String key, String id, String id_jenis_asrama) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getKelas(key, id, id_jenis_asrama).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Asrama>> getGedungKelas(String key) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedungKelas(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns Makan, not Asrama, matching the interface. awal and akhir pass through unchanged,
     * and a null one is left out of the URL.
     */
    public final Observable<List<Makan>> getGedungMakan(String key, String awal, String akhir) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedungMakan(key, awal, akhir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Asrama>> getGedungPresensi(String key) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedungPresensi(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Asrama>> getDataKelas(String key, String id_jenis_asrama) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getDataKelas(key, id_jenis_asrama).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
