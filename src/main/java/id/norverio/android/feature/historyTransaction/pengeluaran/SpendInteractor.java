/*
 * Sends spend history, search and add requests through the given rest model, each carrying the
 * session token, and forwards each emitted result or failure to the current output. Every call
 * subscribes an observer and then registers it in one shared CompositeDisposable, so onDestroy or
 * onRestartDisposable can cancel everything still in flight. All three error paths share one
 * helper that turns a throwable into an error code and message. The output is read when a result
 * arrives, so setOutput can swap or clear the receiver at any time.
 */
package id.norverio.android.feature.historyTransaction.pengeluaran;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.transaction.HistoryTransaction;
import id.norverio.android.models.transaction.RequestSpend;
import id.norverio.android.models.transaction.Transaction;
import id.norverio.android.models.transaction.TransactionRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
/**
 * Runs the spend history, search and add requests for the current session token and reports results and
 * failures to output, which may be null.
 */
public final class SpendInteractor implements SpendContract.Interactor {
    /**
     * Collects the observers of all three calls; once disposed it would dispose anything added
     * later, which is why onRestartDisposable replaces it.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;
    private SpendContract.InteractorOutput output;

    public SpendInteractor(SpendContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callGetHistoryAPI(Context context, TransactionRestModel restModel, String awal, String akhir) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(awal, "awal");
        Intrinsics.checkNotNullParameter(akhir, "akhir");
        // The token is read on every call; if none is stored, checkNotNull below throws
        // NullPointerException before any request is built.
        String token = appSession.getToken(context);
        // Copied before subscribing, so the observer joins whichever container was current when
        // the call started.
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        Observable<List<HistoryTransaction>> source = restModel.historySpend(token, awal, akhir);
        DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // The observer is raw, so this bridge casts the item and dispatches to the typed
                // overload below; an item that is not a List would throw ClassCastException here.
                onNext((List) o);
            }

            public void onNext(List<HistoryTransaction> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                SpendContract.InteractorOutput output = SpendInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetHistory(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                report(e);
            }

            @Override
            public void onComplete() {
            }
        };
        // Subscribed first and registered afterwards; disposing the container later cancels the
        // request and suppresses its callbacks.
        source.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetSearchAPI(Context context, TransactionRestModel restModel, String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(restModel, "restModel");
        Intrinsics.checkNotNullParameter(id, "id");
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        Observable<List<Transaction>> source = restModel.searchSpend(token, id);
        DisposableObserver observer = new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // Same raw-type bridge as in the history call, dispatching to the List overload.
                onNext((List) o);
            }

            public void onNext(List<Transaction> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                SpendContract.InteractorOutput output = SpendInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetSearch(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                report(e);
            }

            @Override
            public void onComplete() {
            }
        };
        source.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callAddSpendAPI(Context context, TransactionRestModel restModel, RequestSpend.Barang spend) {
        // Unlike the other calls, no parameter checks run here; a null spend fails with
        // NullPointerException at spend.getId() before any request is sent.
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        Observable<Message> source = restModel.addSpend(token, spend.getId(), spend.getName_spending(), spend.getNominal(), spend.getNote());
        // Typed with Message, so onNext needs no cast bridge.
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                SpendContract.InteractorOutput output = SpendInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessAddSpend(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                report(e);
            }

            @Override
            public void onComplete() {
            }
        };
        source.subscribe(observer);
        disposable.add(observer);
    }

    /**
     * A failed call reaches the output, read at delivery time so a result arriving after
     * setOutput(null) is dropped.
     */
    private void report(Throwable e) {
        // Printed to standard error before the output is told.
        e.printStackTrace();
        String message = null;
        // Kept for any throwable that is not a RestException; a RestException replaces it with its
        // own code, so one with code 401 and no message is reported as onFailedAPI(401, "There is
        // an error").
        int errorCode = 999;
        if (e instanceof RestException) {
            errorCode = ((RestException) e).getErrorCode();
            message = e.getMessage();
            if (message == null) {
                // Any other throwable gets this fallback text too.
                message = "There is an error";
            }
        } else {
            // A null message falls back to the same text, so an IOException without a message
            // is reported as onFailedAPI(999, "There is an error").
            message = e.getMessage() != null ? e.getMessage() : "There is an error";
        }
        SpendContract.InteractorOutput output = getOutput();
        if (output != null) {
            output.onFailedAPI(errorCode, message);
        }
    }

    public final SpendContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests; a later call adds its observer to the disposed container,
        // which disposes it at once, so its result is never delivered.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancels everything in flight, and the fresh container lets later calls be tracked and
        // delivered again.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(SpendContract.InteractorOutput output) {
        // Passing null stops delivery of pending results without cancelling their requests.
        this.output = output;
    }
}
