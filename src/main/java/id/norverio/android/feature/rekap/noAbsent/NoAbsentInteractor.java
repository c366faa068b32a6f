/*
 * Runs the recap request for the presenter and reports each result or error to its
 * InteractorOutput. Every subscription is added to one CompositeDisposable. onDestroy cancels all
 * pending requests at once, and onRestartDisposable does the same but leaves a fresh container for
 * new calls.
 */
package id.norverio.android.feature.rekap.noAbsent;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.SlipRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class NoAbsentInteractor implements NoAbsentContract.Interactor {

    /**
     * Read through getOutput on each callback, so setOutput(null) silences requests that are
     * already running.
     */
    private NoAbsentContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public NoAbsentInteractor(NoAbsentContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(
            Context context, SlipRestModel restModel,
            String awal, String akhir, String type, String grup
    ) {
        // A missing session token throws NullPointerException here, before any request is built or
        // subscribed.
        String token = appSession.getToken(context);
        Objects.requireNonNull(token);
        Observable<List<Absent>> request = restModel.getRekapNoAbsent(token, awal, akhir, type, grup);
        DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {
            @Override
            public void onNext(List<Absent> t) {
                // Each emitted list is forwarded as it arrives. onComplete is empty, so a stream
                // that ends without onNext produces no callback.
                NoAbsentContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessAbsent(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Non-RestException errors use code 999, so the view shows them as a toast. Their
                // message falls back to "There is an error" when missing.
                int errorCode = 999;
                String msg = e.getMessage();

                // A RestException supplies its own code in place of 999. Both branches leave msg
                // non-null before it reaches the output.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                NoAbsentContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        request.subscribe(observer);
        disposable.add(observer);
    }

    public final NoAbsentContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(NoAbsentContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable disposes anything added to it later, so calls after this
        // need the new container. onDestroy skips that step.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
