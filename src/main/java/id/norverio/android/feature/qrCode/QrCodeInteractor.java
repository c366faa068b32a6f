/*
 * Loads the staff profile over REST with the session token and passes the result or a failure code
 * to the output. After a successful load it also stores the first user's full name through
 * DataManager. It reads and writes a cached user as JSON under the shared-preference key "user".
 * Subscriptions are collected in a CompositeDisposable, which onDestroy disposes and
 * onRestartDisposable replaces with a new one.
 */
package id.norverio.android.feature.qrCode;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.sqlite.DataManager;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class QrCodeInteractor implements QrCodeContract.Interactor {
    /**
     * May be null or replaced through setOutput. Each callback checks it before use.
     */
    private QrCodeContract.InteractorOutput output;
    private final AppSession appSession;
    private CompositeDisposable disposable;

    public QrCodeInteractor(QrCodeContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callGetProfileAPI(Context context,  UserRestModel restModel) {
        CompositeDisposable compositeDisposable = this.disposable;
        Observable<List<User>> profile = restModel.getProfile(this.getToken(context));
        DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
            @Override
            public void onNext(List<User> response) {
                QrCodeContract.InteractorOutput output = QrCodeInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetProfile(response);
                }
                QrCodeInteractor.this.appSession.getToken(context);

                DataManager dm = new DataManager(context);
                // Nothing is stored when the list is empty or the first user has no full name.
                if (!response.isEmpty()) {
                    String fullName = response.get(0).getFull_name();
                    if (fullName != null) {
                        dm.update(fullName);
                    }
                }
            }

            @Override
            public void onError( Throwable e) {
                e.printStackTrace();
                // 999 marks errors that are not a RestException. Their message becomes
                // "There is an error" when the throwable has none.
                int errorCode = 999;
                String errorMessage;
                if (e instanceof RestException) {
                    errorCode = ((RestException)e).getErrorCode();
                    errorMessage = e.getMessage();
                    if (errorMessage == null) {
                        errorMessage = "There is an error";
                    }
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                QrCodeContract.InteractorOutput output = QrCodeInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }

            }

            @Override
            public void onComplete() {
            }
        };
        profile.subscribe(observer);
        // The observer is added to the composite so that onDestroy or onRestartDisposable can
        // cancel a request that is still running.
        compositeDisposable.add(observer);
    }

    public final QrCodeContract.InteractorOutput getOutput() {
        return this.output;
    }


    @Override
    public String getToken( Context context) {
        String token = this.appSession.getToken(context);
        // Throws NullPointerException when the session holds no token.
        Objects.requireNonNull(token);
        return token;
    }

    @Override
    public User loadProfile( Context context) {
        String json = this.appSession.getSharedPreferenceString(context, "user");
        if (json == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(json, User.class);
        }
    }

    @Override
    public void onDestroy() {
        // A disposed CompositeDisposable also disposes anything added to it later. After this
        // call, callGetProfileAPI requests are cancelled as soon as they are added, until
        // onRestartDisposable runs.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancels the requests still running and installs a new composite, so later calls to
        // callGetProfileAPI are tracked again.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void saveUser( User user) {
        this.appSession.setSharedPreferenceString("user", user.json());
    }

    public final void setOutput(QrCodeContract.InteractorOutput output) {
        this.output = output;
    }
}
