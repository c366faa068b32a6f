/*
 * Runs the two permit network calls and passes their results to an InteractorOutput. Each call
 * reads the session token, subscribes an observer to the rest model's Observable, and adds that
 * observer to a shared CompositeDisposable, so onDestroy or onRestartDisposable can cancel pending
 * work. Success goes to onSuccessGetData or onSuccessDeleteDetail, and any error becomes a code
 * and message for onFailedAPI. A null output drops results without notice.
 */
package id.norverio.android.feature.permit.detail;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class DetailInteractor implements DetailContract.Interactor {
    /**
     * Not final, because onRestartDisposable swaps in a fresh composite; a disposed composite
     * disposes anything added to it afterwards.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();
    /**
     * May be null or replaced through setOutput; each callback reads it at delivery time, not at
     * request time.
     */
    private DetailContract.InteractorOutput output;

    @Override
    public void callAproveDetailAPI(Context context, PermitRestModel restModel, String id, String value, String alasan) {
        String token = this.appSession.getToken(context);
        // The local copy keeps the observer in the composite that was current when the call began.
        CompositeDisposable disposable = this.disposable;
        // A missing token throws NullPointerException here, before any request is built.
        Intrinsics.checkNotNull(token);
        Observable<Message> call = restModel.aprovePermit(token, id, value, alasan);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String message;
                int errorCode;
                // A RestException keeps its own code. Any other error, for example an IOException
                // with a null message, becomes code 999 with "There is an error".
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Failures that are not REST errors are reported with code 999
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                DetailContract.InteractorOutput output = DetailInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Message response) {
                DetailContract.InteractorOutput output = DetailInteractor.this.getOutput();
                if (output != null) {
                    // The approval response is reported through onSuccessDeleteDetail with the
                    // server's message text.
                    output.onSuccessDeleteDetail(response.getMessage());
                }

            }
        };
        // Subscribed before being added. If the composite is already disposed, add disposes the
        // observer at once.
        call.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callRekapAPI(Context context, PermitRestModel restModel, String id) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        Observable<List<Permit>> call = restModel.getPermit(token, id);
        DisposableObserver<List<Permit>> observer = new DisposableObserver<List<Permit>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String message;
                int errorCode;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Failures that are not REST errors are reported with code 999
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                DetailContract.InteractorOutput output = DetailInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<Permit> response) {
                DetailContract.InteractorOutput output = DetailInteractor.this.getOutput();
                if (output != null) {
                    // Hands the whole list on; the activity's setData then reads only its first
                    // element.
                    output.onSuccessGetData(response);
                }

            }
        };
        call.subscribe(observer);
        disposable.add(observer);
    }

    public final DetailContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        // Cancels all pending calls. The composite stays disposed, so observers added later are
        // disposed on add unless onRestartDisposable runs first.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancels pending calls, then starts a new composite so later calls can be tracked and
        // cancelled again.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }

    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
    }
}
