/*
 * Wraps UbahJadwalRestInterface so callers pass plain strings and get back Observables that run
 * the request on the io scheduler and deliver results on the Android main thread.
 * createRestInterface builds the proxy from the RestClient singleton. Each public method reaches
 * that proxy through getRestInterface and appends the same two scheduler steps. Nothing is sent
 * until a returned Observable is subscribed, and each subscription sends the request again.
 */
package id.norverio.android.models.ubahJadwal;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
public final class UbahJadwalRestModel extends RestModel<UbahJadwalRestInterface> {

    public UbahJadwalRestModel(Context context) {
        super(context);
    }

    @Override
    public UbahJadwalRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(UbahJadwalRestInterface.class);
    }

    /**
     * Each string is turned into a RequestBody with Helper.createPartFromString, since the
     * multipart endpoint takes parts rather than strings.
     */
    public Observable<Message> add(String key, String date, String staff, String detail){
        return getRestInterface()
                .add(
                        Helper.INSTANCE.createPartFromString(key),
                        Helper.INSTANCE.createPartFromString(date),
                        Helper.INSTANCE.createPartFromString(staff),
                        Helper.INSTANCE.createPartFromString(detail)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Message> aprove(String key, String id, String value, String alasan){
        return getRestInterface()
                .aprove(key, id, value, alasan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * page is boxed, so a null can be passed; Retrofit drops a null query parameter instead of
     * sending it.
     */
    public Observable<List<UbahJadwal>> get(String key, Integer page){
        return getRestInterface()
                .get(key, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<UbahJadwal>> getData(String key, String status, Integer page){
        return getRestInterface()
                .getData(key, status, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<UbahJadwal>> getUbah(String key, String id){
        return getRestInterface()
                .getUbah(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
