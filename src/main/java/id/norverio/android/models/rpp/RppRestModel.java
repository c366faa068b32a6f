/*
 * Wraps RppRestInterface. createRestInterface builds it from the shared RestClient instance, and
 * getRpp calls it through getRestInterface. The request runs on the io scheduler, and results are
 * delivered on the Android main thread.
 */
package id.norverio.android.models.rpp;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
public final class RppRestModel extends RestModel<RppRestInterface> {
    public RppRestModel(Context context) {
        super(context);
    }

    public final Observable<List<Rpp>> getRpp(String key) {
        // Nothing is sent until a subscriber arrives; the Retrofit Observable is cold, so each
        // subscription issues a new request.
        Observable<List<Rpp>> observable = getRestInterface().getRpp(key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    @Override // id.norverio.android.rest.RestModel
    public RppRestInterface createRestInterface() {
        RestClient instance = RestClient.Companion.getInstance();
        return instance.createInterface(RppRestInterface.class);
    }
}
