/*
 * Sends the session token, the device token and a location held in a RequestLogout to the user
 * REST model, and reports only failures to its InteractorOutput. The request observer is tracked
 * in a CompositeDisposable, so onDestroy and onRestartDisposable can cancel it. Callers set the
 * location in req beforehand; this class adds the two tokens.
 */
package id.norverio.android.feature.manageJob.job.main;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.user.RequestLogout;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

public final class MainJobInteractor implements MainJobContract.Interactor {

    private MainJobContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public MainJobInteractor(MainJobContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void getDeviceToken(
            Context context,
            UserRestModel restModel, RequestLogout req
    ) {

        // Both tokens are read from the session on every call, so the latest stored values are
        // sent.
        String token = appSession.getToken(context);
        String firebaseToken = appSession.getDeviceToken(context);

        // This writes into the caller's req object, so the presenter's shared instance keeps these
        // tokens afterwards.
        req.setKey(token);
        req.setToken(firebaseToken);

        DisposableObserver<User> observer = new DisposableObserver<User>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(User response) {
                // The response is not used.
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 999 marks any error that is not a RestException. Non-REST errors without a
                // message yield "There is an error".
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }
        };
        restModel.getToken(req).subscribe(observer);
        // Added after subscribing so that disposal cancels it. Once the composite is disposed, any
        // observer added later is disposed at once.
        disposable.add(observer);

    }

    public final MainJobContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(MainJobContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // Unlike onRestartDisposable, no new composite is made here, so later calls are cancelled
        // as soon as their observer is added.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        disposable.dispose();
        // Replacing the composite lets requests be tracked again after a cancel.
        disposable = new CompositeDisposable();
    }
}
