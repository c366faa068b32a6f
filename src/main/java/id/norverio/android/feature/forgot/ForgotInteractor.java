/*
 * Sends the forgot-password request and turns its outcome into onSuccessAPI with the server's
 * message, or onFailedAPI with an error code. The subscription is kept in a CompositeDisposable,
 * and onDestroy both drops the output and disposes the subscription, so results that arrive late
 * are ignored.
 */
package id.norverio.android.feature.forgot;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;

/**
 * Asks the server to send the reset link. The typed text goes as email and as user, since it may
 * be either the email or the phone number of the account. Needs no session.
 */
public final class ForgotInteractor implements ForgotContract.Interactor {
    /**
     * Not final, because onDestroy sets it to null.
     */
    private ForgotContract.InteractorOutput output;
    private final CompositeDisposable disposable = new CompositeDisposable();

    public ForgotInteractor(ForgotContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callForgotAPI(Context context, UserRestModel restModel, String email) {
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                // After onDestroy the output is null and the result is dropped.
                if (output != null) {
                    output.onSuccessAPI(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // 999 stays as the code unless the failure is a RestException, which has a server
                // error code.
                int errorCode = 999;
                String msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                }
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        restModel.forgotPassword(email, email).subscribe(observer);
        // Added after subscribing so that onDestroy can dispose it.
        disposable.add(observer);
    }

    @Override
    public void onDestroy() {
        // The output is cleared before disposing, so a callback already running finds null and
        // reports nothing.
        output = null;
        disposable.dispose();
    }
}
