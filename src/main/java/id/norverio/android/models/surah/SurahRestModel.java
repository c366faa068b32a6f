/*
 * Wraps each call of SurahRestInterface in a method of the same name that forwards its arguments
 * unchanged and sets the threads the call uses. The interface instance comes from
 * getRestInterface, which is inherited from RestModel, and createRestInterface supplies it by
 * asking the shared RestClient to build an implementation. Callers get back an Observable and must
 * subscribe to it for the request to be sent.
 */
package id.norverio.android.models.surah;

import android.content.Context;

import io.reactivex.Observable;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;
// Every request runs on a background scheduler and delivers its result on the main thread.
public final class SurahRestModel extends RestModel<SurahRestInterface> {
    /**
     * Only forwards the context to RestModel; this class adds no fields of its own.
     */
    public SurahRestModel(Context context) {
        super(context);
    }

    /**
     * The Observable is cold, so nothing is sent until subscription, and each new subscription
     * sends the request again. Removing observeOn would deliver onNext and onError on an io
     * thread, where Android views must not be touched; the other nine methods use the same chain.
     */
    public final Observable<java.util.List<Surah>> getSurah(String key, Integer page) {
        return getRestInterface().getSurah(key, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> getAyah(String key, Integer id_surah, Integer page) {
        return getRestInterface().getAyah(key, id_surah, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> searchSurah(String key, String search) {
        return getRestInterface().searchSurah(key, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> searchAyah(String key, Integer id_surah, String search) {
        return getRestInterface().searchAyah(key, id_surah, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> getDzikir(String key, String waktu, Integer page) {
        return getRestInterface().getDzikir(key, waktu, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> getHisnul(String key, Integer page) {
        return getRestInterface().getHisnul(key, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> getDetail(String key, Integer id_surah, Integer page) {
        return getRestInterface().getDetail(key, id_surah, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> searchDoa(String key, String search) {
        return getRestInterface().searchDoa(key, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> getHadist(String key, String kitab, Integer page) {
        return getRestInterface().getHadist(key, kitab, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<java.util.List<Surah>> searchHadist(String key, String kitab, String search) {
        return getRestInterface().searchHadist(key, kitab, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Overrides the RestModel hook that supplies the interface; RestClient.Companion.getInstance()
     * returns the shared client, whose createInterface turns SurahRestInterface into a working
     * implementation.
     */
    @Override
    public SurahRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(SurahRestInterface.class);
    }
}
