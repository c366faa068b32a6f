/*
 * Exposes two SlipRestInterface calls as Observables that send the request on the RxJava io
 * scheduler and deliver the answer, or its error, on the Android main thread. createRestInterface
 * asks RestClient to build the interface.
 */
package id.norverio.android.models.slip;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

public final class SlipRestModel extends RestModel<SlipRestInterface> {

    public SlipRestModel(Context context) {
        super(context);
    }

    @Override
    public SlipRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(SlipRestInterface.class);
    }

    /**
     * Nothing is sent until the result is subscribed. awal and akhir pass through without any
     * format check.
     */
    public final Observable<List<Absent>> getRekapNoAbsent(String key, String awal, String akhir, String type, String grup) {
        return getRestInterface()
                .getRekapNoAbsent(key, awal, akhir, type, grup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<Message> RejectJob(String key, String id) {
        return getRestInterface()
                .RejectJob(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
