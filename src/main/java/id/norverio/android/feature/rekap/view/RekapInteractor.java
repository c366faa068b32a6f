/*
 * Sends the recap and group-list requests with the session token and forwards each answer to the
 * output, or a failure code and message to onFailedAPI. Both calls share one Result base for
 * errors and one CompositeDisposable, which onDestroy disposes. The output can be replaced or
 * cleared through setOutput, so every callback reads it again and skips a null one.
 */
package id.norverio.android.feature.rekap.view;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.rekap.Rekap;
import id.norverio.android.models.rekap.RekapRestModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Runs the recap requests (attendance/rekap.php and the group list) and reports each result to
 * output. Every observer goes into one CompositeDisposable.
 */
public final class RekapInteractor implements RekapContract.Interactor {

    /**
     * Not final: setOutput may replace it or set it to null, and a null output silences every
     * later callback.
     */
    private RekapContract.InteractorOutput output;
    private final AppSession appSession = new AppSession();
    /**
     * Holds the observer of every request so that onDestroy can cancel all of them at once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public RekapInteractor(RekapContract.InteractorOutput output) {
        this.output = output;
    }

    public final RekapContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(RekapContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, RekapRestModel restModel, String awal, String akhir, String grup) {
        // Throws a NullPointerException before any request is made if the session has no token.
        String token = Objects.requireNonNull(appSession.getToken(context));
        DisposableObserver<List<Rekap>> observer = new Result<List<Rekap>>() {
            @Override
            public void onNext(List<Rekap> response) {
                RekapContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }
        };
        // The observer subscribes first and is added afterwards, so an answer delivered during
        // subscribe reaches the output before the observer is tracked.
        restModel.get(token, awal, akhir, grup).subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetStoressAPI(Context context, StoreRestModel restModel) {
        String token = Objects.requireNonNull(appSession.getToken(context));
        DisposableObserver<List<Store>> observer = new Result<List<Store>>() {
            @Override
            public void onNext(List<Store> response) {
                RekapContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetStore(response);
                }
            }
        };
        restModel.getsGrup(token).subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    @Override
    public void onDestroy() {
        // A disposed CompositeDisposable disposes anything added to it later at once, so requests
        // started after this deliver no results.
        disposable.dispose();
    }

    /**
     * A RestException keeps its code and message; any other failure is code 999.
     */
    private abstract class Result<T> extends DisposableObserver<T> {
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // 999 is the code for any failure that is not a RestException, and a null message
            // becomes "There is an error" in both branches.
            int code = 999;
            String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
            if (e instanceof RestException) {
                code = ((RestException) e).getErrorCode();
                msg = e.getMessage() != null ? e.getMessage() : "There is an error";
            }
            // Read here rather than captured when the request starts, so an output cleared in the
            // meantime drops the failure.
            RekapContract.InteractorOutput output = getOutput();
            if (output != null) {
                output.onFailedAPI(code, msg);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
