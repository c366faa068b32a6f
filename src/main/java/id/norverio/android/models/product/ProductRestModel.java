/*
 * Exposes the four product lists as Observables that run the request on the io scheduler and
 * deliver on the Android main thread. Each method passes its arguments unchanged to the
 * ProductRestInterface method of the same name.
 */
package id.norverio.android.models.product;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

public final class ProductRestModel extends RestModel<ProductRestInterface> {

    public ProductRestModel(Context context) {
        super(context);
    }

    /**
     * The interface comes from RestClient's instance.
     */
    @Override
    public ProductRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(ProductRestInterface.class);
    }

    /**
     * Each call returns a new cold Observable, so subscribing twice sends two requests.
     */
    public final Observable<List<Product>> chooseObat(String key, String active, String have_stock) {
        return getRestInterface()
                .chooseObat(key, active, have_stock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Product>> chooseMenu(String key, String active, String have_stock) {
        return getRestInterface()
                .chooseMenu(key, active, have_stock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Product>> chooseSearchObat(String key, String search, String have_stock) {
        return getRestInterface()
                .chooseSearchObat(key, search, have_stock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * id_product selects the product whose variants are listed.
     */
    public final Observable<List<Product>> chooseVariable(String key, String id_product, String have_stock) {
        return getRestInterface()
                .chooseVariable(key, id_product, have_stock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
