/*
 * Fetches the job history for one invoice and passes the result or a failure to the current
 * output. callGetProductsAPI reads the session token, asks the REST model for the list, and tracks
 * the subscription in a shared composite disposable. Callbacks look up the output only when they
 * fire, so changing it with setOutput affects requests already in flight. onDestroy cancels
 * tracked requests, and onRestartDisposable also replaces the container.
 */
package id.norverio.android.feature.addOn.workManagement.dataHistory;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.transaction.DetailJob;
import id.norverio.android.models.transaction.TransactionRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;


import java.util.List;

public final class DataHistoryInteractor implements DataHistoryContract.Interactor {

    private DataHistoryContract.InteractorOutput output;
    /**
     * Holds every subscription started by callGetProductsAPI, so one dispose call cancels all
     * pending requests.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public DataHistoryInteractor(DataHistoryContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public final void setOutput(DataHistoryContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetProductsAPI(Context context, TransactionRestModel restModel, String no_invoice) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(no_invoice, "no_invoice");
        String token = this.appSession.getToken(context);

        CompositeDisposable compositeDisposable = this.disposable;
        // Throws if the session holds no token, so no request is built without one.
        Intrinsics.checkNotNull(token);
        Observable<List<DetailJob>> observable = restModel.getHistoryJob(token, no_invoice);

        DisposableObserver<List<DetailJob>> observer = new DisposableObserver<List<DetailJob>>() {

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                e.printStackTrace();
                int err_code;
                String err_msg;
                if (e instanceof RestException) {
                    err_code = ((RestException) e).getErrorCode();
                    String message = e.getMessage();
                    // A RestException keeps its own error code, and a null message falls back to a
                    // generic text.
                    err_msg = message != null ? message : "There is an error";
                } else {
                    // Any other failure uses code 999, with the same fallback for a null message.
                    err_code = 999;
                    err_msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                // The output is read when the callback fires, so a null output silently drops the
                // failure.
                DataHistoryContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(err_code, err_msg);
                }
            }

            @Override
            public void onNext(List<DetailJob> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                DataHistoryContract.InteractorOutput output = getOutput();

                if (output != null) {
                    output.onSuccessGetProducts(response);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        // Tracking the observer lets onDestroy or onRestartDisposable cancel a request that is
        // still pending.
        compositeDisposable.add(observer);
    }

    @Override
    public void onDestroy() {
        // Once disposed, RxJava disposes any observer added later at once, so later calls deliver
        // nothing.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        this.disposable.dispose();
        // A fresh container lets later calls be tracked again after the old requests are
        // cancelled.
        this.disposable = new CompositeDisposable();
    }

    public final DataHistoryContract.InteractorOutput getOutput() {
        return this.output;
    }
}
