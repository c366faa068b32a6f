/*
 * Fetches the treatment list from KesehatanRestModel and reports each emitted list, or a failure
 * mapped to a code and message, to its output. Every subscription is added to a
 * CompositeDisposable, so onDestroy stops further deliveries. onRestartDisposable swaps in a fresh
 * container so that new calls can be tracked again.
 */
package id.norverio.android.feature.choose.treatment;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;


import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.models.kesehatan.Treatment;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class ChooseTreatmentInteractor implements ChooseTreatmentContract.Interactor {

    private final AppSession appSession;
    private ChooseTreatmentContract.InteractorOutput output;
    private CompositeDisposable disposable;

    public final ChooseTreatmentContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(ChooseTreatmentContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, KesehatanRestModel restModel) {
        this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        // The observer checks the output at delivery time, so nothing is reported while the output
        // is null.
        DisposableObserver<List<Treatment>> observer = new DisposableObserver<List<Treatment>>() {
            @Override
            public void onNext(List<Treatment> response) {
                ChooseTreatmentContract.InteractorOutput output = ChooseTreatmentInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }

            }

            @Override
            public void onError(Throwable e) {
                int errorCode;
                String errorMessage;
                e.printStackTrace();
                // A RestException carries its own error code. Only its message falls back to the
                // generic text when it is null.
                if (e instanceof RestException) {
                    errorCode = ((RestException)e).getErrorCode();
                    errorMessage = e.getMessage();
                    if (errorMessage == null) {
                        errorMessage = "There is an error";
                    }
                } else {
                    // Any other throwable is reported with code 999. A missing message gets the
                    // same generic text.
                    errorCode = 999;
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChooseTreatmentContract.InteractorOutput output = ChooseTreatmentInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }

            }

            @Override
            public void onComplete() {
            }
        };
        Observable<List<Treatment>> treatment = restModel.getTreatment();
        treatment.subscribe(observer);
        // The observer is added after subscribing. If the container was already disposed by
        // onDestroy, RxJava's CompositeDisposable disposes the observer at once, so later
        // emissions are dropped.
        compositeDisposable.add(observer);
    }

    @Override
    public void onDestroy() {
        // After this call every existing subscription is cancelled and any later add is disposed
        // immediately, until onRestartDisposable runs.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public ChooseTreatmentInteractor(ChooseTreatmentContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }
}
