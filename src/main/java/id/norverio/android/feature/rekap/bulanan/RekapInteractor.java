/*
 * Fetches two lists over the network for the recap screen: recap rows for a date range and group,
 * and the list of stores. Both requests are sent with the session token and report back to an
 * output object. Each call subscribes a DisposableObserver and then adds it to one shared
 * CompositeDisposable, so onDestroy or onRestartDisposable cancels every pending request. Errors
 * become a numeric code and a message. The output is read and null-checked on each delivery, so
 * clearing it with setOutput(null) drops late results without cancelling them.
 */
package id.norverio.android.feature.rekap.bulanan;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.rekap.Rekap;
import id.norverio.android.models.rekap.RekapRestModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class RekapInteractor implements RekapContract.Interactor {

    /**
     * Receiver of all results and errors, read through getOutput() at delivery time.
     */
    private RekapContract.InteractorOutput output;
    private AppSession appSession;
    private CompositeDisposable disposable;

    public RekapInteractor(RekapContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void callGetDataAPI(Context context, RekapRestModel restModel, String awal, String akhir, String grup) {
        // A missing token makes Objects.requireNonNull below throw NullPointerException in the
        // caller, before anything is subscribed.
        String token = appSession.getToken(context);
        DisposableObserver<List<Rekap>> observer = new DisposableObserver<List<Rekap>>() {
            @Override
            public void onNext(List<Rekap> response) {
                // Read at delivery rather than captured when the request starts, so an output
                // replaced or cleared meanwhile is honoured.
                RekapContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error other than RestException is reported with code 999. Its raw message is
                // passed on, or "There is an error" when it is null.
                int code = 999;
                String msg = e.getMessage() != null ? e.getMessage() : "There is an error";

                e.printStackTrace();
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    // For a RestException only the code changes; the message rule is the same as
                    // above.
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                RekapContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // Subscribing starts the request before the observer is added to the container, so
        // disposing the container later still cancels it.
        restModel.get(Objects.requireNonNull(token), awal, akhir, grup).subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetStoressAPI(Context context, StoreRestModel restModel) {
        String token = appSession.getToken(context);
        DisposableObserver<List<Store>> observer = new DisposableObserver<List<Store>>() {
            @Override
            public void onNext(List<Store> response) {
                RekapContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetStore(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Same mapping as callGetDataAPI: the RestException code if there is one,
                // otherwise 999.
                int code = 999;
                String msg = e.getMessage() != null ? e.getMessage() : "There is an error";

                e.printStackTrace();
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                RekapContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // Same token precondition as callGetDataAPI; the stores arrive through onSuccessGetStore.
        restModel.getsGrup(Objects.requireNonNull(token)).subscribe(observer);
        disposable.add(observer);
    }

    public final RekapContract.InteractorOutput getOutput() {
        return output;
    }

    /**
     * Passing null silences both callbacks but leaves the requests running.
     */
    public final void setOutput(RekapContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    @Override
    public void onDestroy() {
        // A disposed CompositeDisposable disposes anything added later at once, so requests made
        // after this need onRestartDisposable first.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // dispose the old container and start with a fresh one
        this.disposable.dispose();
        // The new container accepts observers again.
        this.disposable = new CompositeDisposable();
    }
}
