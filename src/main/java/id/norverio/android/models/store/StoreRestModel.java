/*
 * Gives screens the store endpoints: store lists, adding and updating a store, group and chat
 * lists, and a location query answered with Point entries. createRestInterface builds the
 * StoreRestInterface through RestClient. updateStore is the one method that reshapes its input: it
 * wraps each text argument with Helper.createPartFromString and the photo with createPartFromFile
 * before calling the interface.
 */
package id.norverio.android.models.store;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.models.Message;
import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;
import id.norverio.android.utils.Helper;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Each method forwards its arguments to the StoreRestInterface method of the same name, with the
 * request on the io scheduler and the result on the main thread.
 */
public final class StoreRestModel extends RestModel<StoreRestInterface> {

    public StoreRestModel(Context context) {
        super(context);
    }

    /**
     * Overrides the RestModel hook with an interface built by the RestClient instance.
     */
    @Override
    public StoreRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(StoreRestInterface.class);
    }

    /**
     * gets and getStore both take only the key and return a list of Store. They differ only in the
     * interface method they call.
     */
    public final Observable<List<Store>> gets(String key) {
        return getRestInterface()
                .gets(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Store>> getStore(String key) {
        return getRestInterface()
                .getStore(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All five arguments are Strings, so swapping email and nohp still compiles and sends each
     * value into the other field.
     */
    public final Observable<Message> add(String key, String name_store, String email, String nohp, String address) {
        return getRestInterface()
                .add(key, name_store, email, nohp, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * photo may be null; it goes to createPartFromFile under the part name "img".
     */
    public final Observable<Message> updateStore(String key, String id, String name_store, String email, String nohp, String address, String photo) {
        // The seven wrapped parts are passed in the parameter order of
        // StoreRestInterface.updateStore. Reordering them hands values to the wrong parameters.
        return getRestInterface()
                .updateStore(Helper.INSTANCE.createPartFromString(key),
                        Helper.INSTANCE.createPartFromString(id),
                        Helper.INSTANCE.createPartFromString(name_store),
                        Helper.INSTANCE.createPartFromString(email),
                        Helper.INSTANCE.createPartFromString(nohp),
                        Helper.INSTANCE.createPartFromString(address),
                        Helper.INSTANCE.createPartFromFile(photo, "img"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Store>> getsGrup(String key) {
        return getRestInterface()
                .getsGrup(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Store>> getChat(String key) {
        return getRestInterface()
                .getChat(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * latitude and longitude are text here, so a caller holding doubles converts them first.
     */
    public final Observable<List<Point>> getLocation(String key, String location, String latitude, String longitude) {
        return getRestInterface()
                .getLocation(key, location, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
