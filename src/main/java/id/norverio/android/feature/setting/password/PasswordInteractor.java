/*
 * Builds the password change request with the session token and subscribes to it. The outcome
 * becomes exactly one call on the output: the server message, or an error code with a message that
 * is never null. All requests share one CompositeDisposable that onDestroy disposes. The output is
 * read when the reply arrives, so clearing it drops the result.
 */
package id.norverio.android.feature.setting.password;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

/**
 * Sends the old and the new password for the session's account.
 */
public final class PasswordInteractor implements PasswordContract.Interactor {
    private PasswordContract.InteractorOutput output;
    private final AppSession appSession;
    private CompositeDisposable disposable;

    public PasswordInteractor(PasswordContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    public final PasswordContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(PasswordContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callChangePasswordAPI(Context context, UserRestModel restModel, String oldPassword, String newPassword) {
        // Without a session the empty key is refused by the server, which sends the view to login.
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        // A missing token is sent as an empty string instead of null.
        Observable<Message> change = restModel.changePassword(token == null ? "" : token, oldPassword, newPassword);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                PasswordContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessChangePassword(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Any Throwable that is not a RestException keeps this code.
                int errorCode = 999;
                String msg;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    // A RestException without a message gets the same fallback text as any other
                    // failure.
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                PasswordContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        change.subscribe(observer);
        // The observer is added after subscribing, so onDestroy can cancel a change that is still
        // pending.
        disposable.add(observer);
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }
}
