/*
 * Both requests take the session token and the patient stored by setPatient, and each subscription
 * joins one CompositeDisposable. Results and failures go to whatever output getOutput returns at
 * delivery time, so setOutput(null) makes them drop silently. onRestartDisposable cancels every
 * running request and installs a fresh container so later calls still run; onDestroy cancels
 * without replacing it.
 */
package id.norverio.android.feature.resepObat.list.transaction;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.transaction.HistoryTransaction;
import id.norverio.android.models.transaction.Transaction;
import id.norverio.android.models.transaction.TransactionRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Fetches the prescription history and search results of one patient (set through setPatient)
 * and reports them, or the error, to output.
 */
public final class TransactionManageInteractor implements TransactionManageContract.Interactor {

    private TransactionManageContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable swaps in a new container; keeping the disposed one
     * would dispose every later request as soon as it is added.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();
    /**
     * Both patient fields stay null until setPatient, and a call made before it passes nulls to
     * the model.
     */
    private String idKesehatan;
    private String type;

    public TransactionManageInteractor(TransactionManageContract.InteractorOutput output) {
        this.output = output;
    }

    public final TransactionManageContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(TransactionManageContract.InteractorOutput output) {
        this.output = output;
    }

    /**
     * The patient whose prescriptions every later call asks for.
     */
    public final void setPatient(String idKesehatan, String type) {
        this.idKesehatan = idKesehatan;
        this.type = type;
    }

    @Override
    public void callGetHistoryAPI(Context context, TransactionRestModel model, String status, String dateFrom, String dateTo, String search, String page) {
        // Throws NullPointerException when the session holds no token, before the request is
        // built.
        String token = Objects.requireNonNull(appSession.getToken(context));
        Observable<List<HistoryTransaction>> source = model.historyResepObat(token, idKesehatan, type, status, dateFrom, dateTo, search, page);
        disposable.add(source.subscribeWith(new DisposableObserver<List<HistoryTransaction>>() {
            @Override
            public void onNext(List<HistoryTransaction> response) {
                // The output is read when the result arrives, not when the call was made, so a
                // replacement set in between receives it.
                TransactionManageContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetHistory(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void callGetSearchAPI(Context context, TransactionRestModel model, String search) {
        String token = Objects.requireNonNull(appSession.getToken(context));
        // Search sends only the patient and the text; status, dates and page play no part.
        Observable<List<Transaction>> source = model.searchResepObat(token, idKesehatan, type, search);
        disposable.add(source.subscribeWith(new DisposableObserver<List<Transaction>>() {
            @Override
            public void onNext(List<Transaction> response) {
                TransactionManageContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetSearch(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                onFailed(e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void onFailed(Throwable e) {
        e.printStackTrace();
        // The code starts at 999 and takes the exception's own code only for a RestException. A
        // null message becomes "There is an error".
        int code = 999;
        String message = e.getMessage() != null ? e.getMessage() : "There is an error";
        if (e instanceof RestException) {
            code = ((RestException) e).getErrorCode();
            message = e.getMessage() != null ? e.getMessage() : "There is an error";
        }
        TransactionManageContract.InteractorOutput output = getOutput();
        if (output != null) {
            output.onFailedAPI(code, message);
        }
    }

    @Override
    public void onRestartDisposable() {
        // The old container is disposed before the new one is made. For example, a second search
        // cancels the first, so only the newer list reaches the output.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Later calls are disposed as soon as they are added, unless onRestartDisposable supplies
        // a fresh container first.
        disposable.dispose();
    }
}
