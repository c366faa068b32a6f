package id.norverio.android.models.alokasi;

import android.content.Context;

import io.reactivex.Observable;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
/**
 * Screens should call these wrappers rather than the raw interface, so every request gets the same
 * thread hops.
 */
public final class AlokasiRestModel extends RestModel<AlokasiRestInterface> {
    @Override
    public AlokasiRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        return instance.createInterface(AlokasiRestInterface.class);
    }

    public AlokasiRestModel(Context context) {
        super(context);
    }

    /**
     * Retrofit drops a null key from the URL rather than sending it as "null".
     */
    public final Observable<List<Alokasi>> get(String key) {
        AlokasiRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.get(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * search goes out as raw text. Retrofit URL-encodes query values, so callers must not encode
     * it first.
     */
    public final Observable<List<Alokasi>> search(String key, String search) {
        AlokasiRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.search(key, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Alokasi>> getWaktu(String key) {
        AlokasiRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getWaktu(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Alokasi>> getJenis(String key) {
        AlokasiRestInterface restInterface = getRestInterface();
        // request on the io scheduler, deliver on the main thread
        return restInterface.getJenis(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
