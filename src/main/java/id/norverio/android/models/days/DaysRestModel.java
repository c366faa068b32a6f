/*
 * Wraps the schedule Retrofit interface so each request runs on the RxJava IO scheduler and its
 * result or error reaches subscribers on the Android main thread. createRestInterface builds the
 * Retrofit implementation from the shared RestClient instance.
 */
package id.norverio.android.models.days;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

public final class DaysRestModel extends RestModel<DaysRestInterface> {

    public DaysRestModel(Context context) {
        super(context);
    }

    /**
     * The returned Observable is cold: no request is sent until a subscriber attaches, and each
     * new subscription sends it again. subscribeOn moves that request off the calling thread, and
     * observeOn lets subscribers update views directly.
     */
    public Observable<List<Days>> gets(String key) {
        return getRestInterface().gets(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Message> add(String key, String nama, String nominal) {
        return getRestInterface().add(key, nama,nominal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Message> delete(String key, String id) {
        return getRestInterface().delete(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Arguments are forwarded by position, and all four are Strings, so swapping two still
     * compiles but sends the wrong values.
     */
    public Observable<Message> update(String key,String id, String nama, String nominal) {
        return getRestInterface().update(key,id,nama,nominal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public DaysRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(DaysRestInterface.class);
    }
}
