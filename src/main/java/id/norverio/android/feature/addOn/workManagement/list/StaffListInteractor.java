/*
 * Turns a staff list request or a search into an RxJava subscription. Both calls read the session
 * token, build the request on the rest model and pass it to subscribe. subscribe adds the
 * subscription to a shared CompositeDisposable and forwards either the list or an error code and
 * message to output. onRestartDisposable cancels everything pending and starts a new container,
 * while onDestroy cancels without replacing it.
 */
package id.norverio.android.feature.addOn.workManagement.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Fetches the staff list or a search of it and reports the result or the error to output.
 */
public final class StaffListInteractor implements StaffListContract.Interactor {

    /**
     * Read at delivery time, not at subscription time, so setOutput can redirect results or
     * silence them with null.
     */
    private StaffListContract.InteractorOutput output;
    /**
     * Replaced by onRestartDisposable. After onDestroy without a restart, RxJava disposes any
     * subscription added here at once, so nothing is delivered.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public StaffListInteractor(StaffListContract.InteractorOutput output) {
        this.output = output;
    }

    public final StaffListContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(StaffListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        // requireNonNull throws NullPointerException to the caller when no token is stored. No
        // request is made, and onFailedAPI is not called.
        String token = Objects.requireNonNull(appSession.getToken(context));
        subscribe(restModel.gets(token));
    }

    @Override
    public void callSearchAPI(Context context, StaffRestModel restModel, String search) {
        String token = Objects.requireNonNull(appSession.getToken(context));
        subscribe(restModel.search(token, search));
    }

    private void subscribe(Observable<List<Staff>> source) {
        disposable.add(source.subscribeWith(new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> response) {
                StaffListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Any error that is not a RestException, such as a network failure, is reported
                // with code 999. The message is the exception's own, or "There is an error" when
                // it has none. A RestException supplies its own error code instead.
                int code = 999;
                String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                StaffListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }

            // Nothing is sent on completion; only onNext and onError reach the output.
            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable cannot hold new subscriptions, so a fresh one is made
        // after the old requests are cancelled.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
