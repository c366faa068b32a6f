/*
 * Fetches the chat emoji list for a key, running the request on the io scheduler and delivering
 * the list on the Android main thread.
 */
package id.norverio.android.models.price;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

public final class PriceRestModel extends RestModel<PriceRestInterface> {

    public PriceRestModel(Context context) {
        super(context);
    }

    @Override
    public PriceRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(PriceRestInterface.class);
    }

    /**
     * Nothing is sent until subscription, and each subscription makes its own request.
     */
    public final Observable<List<Price>> getEmoji(String key) {
        return getRestInterface()
                .getEmoji(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
