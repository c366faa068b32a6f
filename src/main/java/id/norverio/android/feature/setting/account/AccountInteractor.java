/*
 * callUpdateAPI subscribes to the rest model's profile update with the session token and every
 * form field. It then makes exactly one call on the output: the server's message on success, or an
 * error code and a non-null text on failure. loadProfile parses the user JSON kept in shared
 * preferences with Gson. All subscriptions go into one CompositeDisposable that onDestroy
 * disposes. An RxJava composite that is already disposed also disposes anything added later.
 */
package id.norverio.android.feature.setting.account;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

/**
 * Sends the edited profile and reads the stored user.
 */
public final class AccountInteractor implements AccountContract.Interactor {
    /**
     * Read through getOutput only when a response arrives, so setOutput(null) silences replies
     * that are still pending.
     */
    private AccountContract.InteractorOutput output;
    private final AppSession appSession;
    private CompositeDisposable disposable;

    public AccountInteractor(AccountContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    public final AccountContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AccountContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callUpdateAPI(Context context, UserRestModel restModel, String name, String email, String phone,
                              String address, String tempatlahir, String tgllahir, String tglmulaikerja, String nik,
                              String profinsi, String kabupaten, String kecamatan, String kontakdarurat,
                              String photoPath) {
        // Without a session the empty key is refused by the server, which sends the view to login.
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        // A missing token is sent as an empty string instead of null.
        Observable<Message> update = restModel.updateProfile(token == null ? "" : token, name, email, phone, address,
                tempatlahir, tgllahir, tglmulaikerja, nik, profinsi, kabupaten, kecamatan, kontakdarurat, photoPath);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                AccountContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The server's message is passed on unchanged, even when it is null.
                    output.onSuccessUpdate(response.getMessage());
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
                    // Both branches fall back to the same text, so onFailedAPI never receives a
                    // null message.
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                AccountContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        update.subscribe(observer);
        // The observer is added to the composite after subscribing, so onDestroy can cancel a
        // request that is still pending.
        disposable.add(observer);
    }

    @Override
    public User loadProfile(Context context) {
        String json = appSession.getSharedPreferenceString(context, AppSession.USER);
        // Returns null when nothing is stored. Malformed JSON makes Gson throw, and that exception
        // reaches the caller.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    @Override
    public void onDestroy() {
        // After this, no pending update reaches the output.
        disposable.dispose();
    }
}
