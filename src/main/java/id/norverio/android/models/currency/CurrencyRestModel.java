/*
 * Gives screens the currency and decimal lists as Observables. Each call builds its request
 * through the interface from createRestInterface, runs it on the io scheduler and delivers the
 * list on the Android main thread, so subscribers may update views directly.
 */
package id.norverio.android.models.currency;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import id.norverio.android.rest.RestClient;
import id.norverio.android.rest.RestModel;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * Wraps the two lists of CurrencyRestInterface; neither request sends a key.
 */
public final class CurrencyRestModel extends RestModel<CurrencyRestInterface> {

    public CurrencyRestModel(Context context) {
        super(context);
    }

    @Override
    public CurrencyRestInterface createRestInterface() {
        return RestClient.Companion.getInstance().createInterface(CurrencyRestInterface.class);
    }

    /**
     * No request is made until the Observable is subscribed, and each subscription makes its own
     * request.
     */
    public final Observable<List<Currency>> getCurrencies() {
        return getRestInterface()
                .getCurrencies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable<List<Decimal>> getDecimal() {
        return getRestInterface()
                .getDecimal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
