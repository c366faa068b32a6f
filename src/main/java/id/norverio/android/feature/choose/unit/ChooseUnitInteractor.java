/*
 * Runs the unit-list request for the unit picker and turns its outcome into InteractorOutput
 * calls. callGetDataAPI subscribes a DisposableObserver to UnitRestModel.getUnit and keeps it in a
 * CompositeDisposable. onNext forwards each emitted list, and onError maps the throwable to a code
 * and a message. onRestartDisposable and onDestroy both dispose that composite, so no callback
 * reaches the output after either of them.
 */
package id.norverio.android.feature.choose.unit;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.unit.Unit;
import id.norverio.android.models.unit.UnitRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Fetches the unit list with the session token and passes the outcome to the output.
 */
public final class ChooseUnitInteractor implements ChooseUnitContract.Interactor {
    private final ChooseUnitContract.InteractorOutput output;
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public ChooseUnitInteractor(ChooseUnitContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callGetDataAPI(Context context, UnitRestModel restModel) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Unit>> observer = new DisposableObserver<List<Unit>>() {
            @Override
            public void onNext(List<Unit> response) {
                output.onSuccessGetData(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 999 is the code for any failure that is not a RestException.
                int code = 999;
                String message;
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    // Both branches fall back to "There is an error" when the throwable carries no
                    // message.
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
        // A null token throws NullPointerException here, before any subscription, to the caller
        // rather than to onError.
        restModel.getUnit(Objects.requireNonNull(token)).subscribe(observer);
        // The observer is added after subscribe. After onDestroy the composite is already
        // disposed, so a new observer is disposed as soon as it is added.
        disposable.add(observer);
    }

    @Override
    public void onRestartDisposable() {
        disposable.dispose();
        // RxJava disposes anything added to a disposed CompositeDisposable at once, so a fresh one
        // is needed for the next request to deliver.
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
