/*
 * Runs the two network requests of the add-job screen as RxJava subscriptions and forwards their
 * results to the InteractorOutput given in the constructor. Each call reads the session token,
 * subscribes a DisposableObserver to the observable built by the rest model, and adds that
 * observer to one shared CompositeDisposable. onDestroy can then cancel whatever is still pending.
 * Every failure is reduced to a code and a non-null message: a RestException supplies its own
 * code, and any other error uses 999.
 */
package id.norverio.android.feature.manageJob.addjob.add;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class AddJobInteractor implements AddJobContract.Interactor {

    /**
     * Read through getOutput at callback time, so replacing it with setOutput redirects results,
     * and setting it to null silently drops them.
     */
    private AddJobContract.InteractorOutput output;
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public AddJobInteractor(AddJobContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    @Override
    public void callAddAPI(
            Context context,
            JobRestModel model,
            String note,
            String detail,
            String operator
    ) {
        String token = appSession.getToken(context);
        // Captures the container that is current when the call starts, so the observer is
        // registered there even if the field is replaced later.
        CompositeDisposable disposable = this.disposable;
        // A missing token throws NullPointerException here, before any request is built or
        // subscribed.
        Objects.requireNonNull(token);
        Observable<Message> observable = model.add(token, note, detail, operator);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                AddJobContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessAdd(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Default code for errors that are not a RestException. It matches the 999 the
                // presenter uses for its own validation messages.
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    // A RestException without a message still gets the fallback text.
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // A null message gets the fallback text too, so the output always receives a
                    // non-null string.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                AddJobContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        // Registered after subscribing, so onDestroy or onRestartDisposable can cancel the request
        // while it is in flight.
        disposable.add(observer);
    }

    @Override
    public void callGetStoressAPI(Context context, StaffRestModel restModel) {
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        // Same pattern as callAddAPI: token check, subscribe, register. The list goes to
        // onSuccessGetStore.
        Observable<List<Staff>> observable = restModel.gets(token);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> response) {
                AddJobContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetStore(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Failure handling is identical to callAddAPI, so both calls report errors the
                    // same way through onFailedAPI.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                AddJobContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribe(observer);
        disposable.add(observer);
    }

    public final AddJobContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AddJobContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // The container is not replaced here. Under RxJava rules anything added to a disposed
        // CompositeDisposable is disposed immediately, so calls made after this never deliver
        // results.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Replaced after disposal, so requests started afterwards are tracked and cancellable
        // again.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
