/*
 * Wraps UnitRestInterface so getUnit runs the request on the io scheduler and hands the unit list
 * to the Android main thread, using a proxy built from the RestClient singleton in
 * createRestInterface.
 */
package id.norverio.android.models.unit;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
public final class UnitRestModel extends RestModel<UnitRestInterface> {

    public UnitRestModel(Context context) {
        super(context);
    }

    @Override
    public UnitRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(UnitRestInterface.class);
    }

    /**
     * No request is sent until the result is subscribed.
     */
    public Observable<List<Unit>> getUnit(String key){
        return getRestInterface()
                .getUnit(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
