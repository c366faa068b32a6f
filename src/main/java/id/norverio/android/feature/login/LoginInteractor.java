/*
 * Performs login over REST and persists the resulting session. callLoginAPI subscribes to
 * UserRestModel.login and reports each emitted list to onSuccessLogin, or an error to onFailedAPI.
 * saveSession writes the answer's fields into AppSession, and getToken reads the token through
 * AppSession. All subscriptions live in one CompositeDisposable that onDestroy disposes.
 */
package id.norverio.android.feature.login;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.user.Login;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Sends the login request and keeps the session it opens in AppSession. Errors reach output as a
 * RestException's code and message, anything else as 999.
 */
public final class LoginInteractor implements LoginContract.Interactor {
    private LoginContract.InteractorOutput output;
    private final AppSession appSession;
    private CompositeDisposable disposable;

    public LoginInteractor(LoginContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    public final LoginContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(LoginContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callLoginAPI(Context context, UserRestModel restModel, String user, String password) {
        CompositeDisposable disposable = this.disposable;
        Observable<List<Login>> login = restModel.login(user, password);
        DisposableObserver<List<Login>> observer = new DisposableObserver<List<Login>>() {
            @Override
            public void onNext(List<Login> response) {
                LoginContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The raw list is passed on; choosing which Login to save is left to the
                    // output.
                    output.onSuccessLogin(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 999 marks a failure that is not a RestException, such as a network IOException;
                // its message is still passed on.
                int errorCode = 999;
                String msg;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        // A null message becomes "There is an error" in both branches, so output
                        // always gets a non-null text.
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                LoginContract.InteractorOutput output = getOutput();
                // Output can be cleared through setOutput; a null output drops the result
                // silently.
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        login.subscribe(observer);
        // Adding the observer lets onDestroy cancel a request that is still in flight.
        disposable.add(observer);
    }

    @Override
    public String getToken(Context context) {
        return appSession.getToken(context);
    }

    @Override
    public void saveSession(Login login) {
        // Each Login field is written under its own key, token first.
        appSession.setSharedPreferenceString(AppSession.TOKEN, login.getKey());
        appSession.setSharedPreferenceString(AppSession.LEVEL, login.getLevel());
        appSession.setSharedPreferenceString(AppSession.PACKAGE, login.getPaket());
        appSession.setSharedPreferenceString(AppSession.CURRENCY, login.getCurrency());
        appSession.setSharedPreferenceString(AppSession.DECIMAL, login.getDecimal());
        User user = login.getUser();
        // The user is stored as its JSON text; a null user passes null for USER.
        appSession.setSharedPreferenceString(AppSession.USER, user == null ? null : user.json());
    }

    @Override
    public void onDestroy() {
        // Cancels pending login requests so no callback reaches output after the screen is gone.
        disposable.dispose();
    }
}
