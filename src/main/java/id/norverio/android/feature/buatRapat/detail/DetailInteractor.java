/*
 * Fetches one meeting's details as a List<Rapat> for the detail screen and forwards the result or
 * the error to its InteractorOutput. callRekapAPI reads the session token, subscribes an observer
 * to restModel.detail and keeps that observer in a CompositeDisposable. onDestroy disposes the
 * composite and onRestartDisposable replaces it. Output calls are skipped when output is null, and
 * setOutput can swap the receiver between calls.
 */
package id.norverio.android.feature.buatRapat.detail;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class DetailInteractor implements DetailContract.Interactor {

    private DetailContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callRekapAPI(
        Context context,
        RapatRestModel restModel,
        String id
    ) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Rapat>> disposableObserver = new DisposableObserver<List<Rapat>>() {
            @Override
            public void onNext(List<Rapat> response) {
                // The whole list goes to onSuccessGetData without being inspected, even when it is
                // empty.
                if (output != null) output.onSuccessGetData(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A non-RestException error is reported as code 999, with "There is an error" for
                // a null message.
                int errorCode = 999;
                String message = "There is an error";
                if (e instanceof RestException) {
                    // A RestException keeps its error code, which the view uses to choose a
                    // redirect.
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : message;
                } else message = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (output != null) output.onFailedAPI(errorCode, message);
            }

            @Override
            public void onComplete() {
            }
        };
        // The request starts at subscribe. If the composite is already disposed, adding the
        // observer disposes it at once.
        restModel.detail(token, id).subscribe(disposableObserver);
        disposable.add(disposableObserver);

    }

    public final DetailContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed composite cannot track new observers, so it is replaced after the running
        // ones are disposed.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
