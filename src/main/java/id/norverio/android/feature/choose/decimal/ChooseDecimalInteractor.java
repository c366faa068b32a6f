/*
 * Subscribes one observer to CurrencyRestModel.getDecimal and turns its outcome into one output
 * call. A list goes to onSuccessGetData, and any error becomes a code and message for onFailedAPI.
 * Every observer is kept in a CompositeDisposable, so onDestroy cuts off answers that are still
 * pending.
 */
package id.norverio.android.feature.choose.decimal;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.currency.CurrencyRestModel;
import id.norverio.android.models.currency.Decimal;
import id.norverio.android.rest.entity.RestException;

import java.util.List;

/**
 * Fetches the decimal formats through CurrencyRestModel (the request carries no key) and passes
 * the outcome to the output.
 */
public final class ChooseDecimalInteractor implements ChooseDecimalContract.Interactor {
    private final ChooseDecimalContract.InteractorOutput output;
    private final CompositeDisposable disposable;

    public ChooseDecimalInteractor(ChooseDecimalContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void callGetDataAPI(Context context, CurrencyRestModel restModel) {
        // onComplete does nothing, so results arrive only through onNext.
        DisposableObserver<List<Decimal>> observer = new DisposableObserver<List<Decimal>>() {
            @Override
            public void onNext(List<Decimal> response) {
                output.onSuccessGetData(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors that are not a RestException keep 999. A RestException with a null
                // message gives its own code and "There is an error". An IOException("timeout")
                // gives 999 and "timeout".
                int code = 999;
                String message;
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    message = e.getMessage() == null ? "There is an error" : e.getMessage();
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                output.onFailedAPI(code, message);
            }

            @Override
            public void onComplete() {
            }
        };
        restModel.getDecimal().subscribe(observer);
        // Added after subscribe so onDestroy can dispose it. Once the composite is disposed,
        // observers added later are disposed at once.
        disposable.add(observer);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
