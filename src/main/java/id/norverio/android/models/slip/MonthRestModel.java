/*
 * Wraps the three monthly requests of MonthRestInterface, each taking the same key, month and
 * staff arguments. Each request runs on the io scheduler and delivers its result on the Android
 * main thread.
 */
package id.norverio.android.models.slip;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

public final class MonthRestModel extends RestModel<MonthRestInterface> {

    public MonthRestModel(Context context) {
        super(context);
    }

    @Override
    public MonthRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(MonthRestInterface.class);
    }

    /**
     * staff may be null, in which case Retrofit leaves that parameter out of the query.
     */
    public final Observable<List<Absent>> getAbsent(String key, String month, String staff) {
        return getRestInterface().getAbsent(key, month, staff)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Report>> getReport(String key, String month, String staff) {
        return getRestInterface().getReport(key, month, staff)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As with the other two methods, no request is sent until subscription.
     */
    public final Observable<List<Slip>> getSlip(String key, String month, String staff) {
        return getRestInterface().getSlip(key, month, staff)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
