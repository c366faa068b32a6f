/*
 * Thin wrapper over the event Retrofit interface: each method forwards its arguments in the same
 * order and adds the same scheduling. The request runs on the RxJava IO scheduler, and results or
 * errors reach subscribers on the Android main thread. createRestInterface supplies the interface
 * from the shared RestClient instance.
 */
package id.norverio.android.models.event;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

public final class EventRestModel extends RestModel<EventRestInterface> {

    public EventRestModel(Context context) {
        super(context);
    }

    /**
     * Nothing is sent until subscription. page is an Integer, so a null is accepted and passed to
     * the interface unchanged.
     */
    public Observable<List<Event>> gets(String key, Integer page) {
        return getRestInterface().gets(key,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Event>> getEvent(String key, String id) {
        return getRestInterface().getEvent(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<List<Event>> getListActivity(String key) {
        return getRestInterface().getListActivity(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Event>> getsAktivitas(String key, String type) {
        return getRestInterface().getsAktivitas(key, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type and search are forwarded as separate query values, and an empty search string is still
     * sent as an empty parameter.
     */
    public Observable<List<Event>> searchJob(String key, String type, String search) {
        return getRestInterface().searchJob(key, type,search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * Returning this interface class is what ties this model to the event endpoints used through
     * getRestInterface() above.
     */
    @Override
    public EventRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(EventRestInterface.class);
    }
}
