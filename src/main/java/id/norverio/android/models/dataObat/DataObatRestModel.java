/*
 * Wraps DataObatRestInterface so callers pass plain strings and get back Observables. Each
 * Observable is already set to run the network call on the RxJava io scheduler and to deliver its
 * results on the Android main thread. Write calls turn each string into a multipart body with
 * Helper.createPartFromString before delegating, and read calls pass their strings straight
 * through as query values. Nothing runs until the returned Observable is subscribed, and each new
 * subscription issues a new request.
 */
package id.norverio.android.models.dataObat;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
public final class DataObatRestModel extends RestModel<DataObatRestInterface> {

    public DataObatRestModel(Context context) {
        super(context);
    }

    /**
     * Builds the implementation from the DataObatRestInterface class literal through the object
     * that RestClient.Companion.getInstance() returns.
     */
    @Override
    public DataObatRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(DataObatRestInterface.class);
    }

    /**
     * Parts are matched by position, so the argument order must follow the interface: key, name,
     * unit, stok and desk become the parts key, name, unit, stock and description.
     */
    public Observable<Message> add(String key, String name, String unit, String stok, String desk) {
        return getRestInterface().add(
                Helper.INSTANCE.createPartFromString(key)
                , Helper.INSTANCE.createPartFromString(name)
                , Helper.INSTANCE.createPartFromString(unit)
                , Helper.INSTANCE.createPartFromString(stok)
                , Helper.INSTANCE.createPartFromString(desk)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same conversion as add, with id_obat inserted second to match the interface's part order.
     */
    public Observable<Message> update(String key, String id_obat, String name, String unit, String stok, String desk) {
        return getRestInterface().update(
                Helper.INSTANCE.createPartFromString(key)
                , Helper.INSTANCE.createPartFromString(id_obat)
                , Helper.INSTANCE.createPartFromString(name)
                , Helper.INSTANCE.createPartFromString(unit)
                , Helper.INSTANCE.createPartFromString(stok)
                , Helper.INSTANCE.createPartFromString(desk)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * check is sent as have_stock; passing null drops that parameter, so the request then equals
     * search(key, query).
     */
    public Observable<List<DataObat>> chooseSearch(String key, String query,String check) {
        return getRestInterface().chooseSearch(key, query,check)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * check is sent as have_stock; with null it behaves exactly like gets(key).
     */
    public Observable<List<DataObat>> choose(String key, String check) {
        return getRestInterface().choose(key,check)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id goes out under the part name id_obat, even though the argument here is called
     * id_data_obat.
     */
    public Observable<Message> updateStock(String key, String id_data_obat, String stok) {
        return getRestInterface().updateStock(
                Helper.INSTANCE.createPartFromString(key)
                , Helper.INSTANCE.createPartFromString(id_data_obat)
                , Helper.INSTANCE.createPartFromString(stok)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<DataObat>> gets(String key) {
        return getRestInterface().gets(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same threading as gets; the only difference is the path, obat/liststock.php.
     */
    public Observable<List<DataObat>> getsStock(String key) {
        return getRestInterface().getsStock(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The Message result arrives on the main thread, so an observer can update views directly.
     */
    public Observable<Message> delete(String key, String id) {
        return getRestInterface().delete(key, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<DataObat>> search(String key, String query) {
        return getRestInterface().search(key, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Differs from search only in its path, obat/searchstock.php.
     */
    public Observable<List<DataObat>> searchStock(String key, String query) {
        return getRestInterface().searchStock(key, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
