package id.norverio.android.models.asrama;

import android.content.Context;

import f.a.d_2;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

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

    public final d_2<List<Asrama>> get(String key, String id) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.get(key, id).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
    }

    public final d_2<List<Asrama>> getGedung(String key, String id) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedung(key, id).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
    }

    /**
     * getGedungAsrama, getGedungKelas and getGedungPresensi take only the key and differ only in
     * path.
     */
    public final d_2<List<Asrama>> getGedungAsrama(String key) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedungAsrama(key).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
    }

    /**
     * id and id_jenis_asrama are both Strings, so swapping them still compiles. Keep the order
     * key, id, id_jenis_asrama.
     */
    public final d_2<List<Asrama>> getKelas(String key, String id, String id_jenis_asrama) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getKelas(key, id, id_jenis_asrama).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
    }

    public final d_2<List<Asrama>> getGedungKelas(String key) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedungKelas(key).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
    }

    /**
     * Returns Makan, not Asrama, matching the interface. awal and akhir pass through unchanged,
     * and a null one is left out of the URL.
     */
    public final d_2<List<Makan>> getGedungMakan(String key, String awal, String akhir) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedungMakan(key, awal, akhir).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
    }

    public final d_2<List<Asrama>> getGedungPresensi(String key) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getGedungPresensi(key).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
    }

    public final d_2<List<Asrama>> getDataKelas(String key, String id_jenis_asrama) {
        AsramaRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getDataKelas(key, id_jenis_asrama).d(f.a.o.a.a_4).a(AndroidSchedulers.mainThread());
    }
}
