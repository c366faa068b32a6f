/*
 * Handles the account tab's data. It fetches the profile list with the session token, and it
 * stores and reads back the current user as JSON in AppSession. It also reads the stored level and
 * package, and clears the session on logout. Results go to the InteractorOutput given at
 * construction, looked up through getOutput() when they arrive, so a null output skips the
 * callback. The profile request's observer is kept in a CompositeDisposable that onDestroy
 * disposes.
 */
package id.norverio.android.feature.menu;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

/**
 * Loads the profile from the server and keeps the session: the stored user, level and package,
 * and logout.
 */
public final class MenuInteractor implements MenuContract.Interactor {
    /**
     * Callbacks read this through getOutput(), so setOutput(null) stops later deliveries without
     * disposing the request.
     */
    private MenuContract.InteractorOutput output;
    private final AppSession appSession;
    private CompositeDisposable disposable;

    public MenuInteractor(MenuContract.InteractorOutput output) {
        this.output = output;
        this.appSession = new AppSession();
        this.disposable = new CompositeDisposable();
    }

    public final MenuContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(MenuContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetProfileAPI(Context context, UserRestModel restModel) {
        // Without a session the empty key is refused by the server, which sends the view to login.
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Observable<List<User>> profile = restModel.getProfile(token == null ? "" : token);
        DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
            @Override
            public void onNext(List<User> response) {
                // The list is passed on as received; the presenter uses only its first user.
                MenuContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetProfile(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = 999;
                String msg;
                // A RestException keeps its own code and any other throwable gets 999. A null
                // message becomes "There is an error" in both branches.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                MenuContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, msg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // The observer is subscribed before it is added, so disposing the composite also disposes
        // this observer while the request is still pending.
        profile.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public User loadProfile(Context context) {
        // A null stored string gives a null User, which tells the presenter to skip the early
        // profile display.
        String json = appSession.getSharedPreferenceString(context, AppSession.USER);
        // Gson rebuilds the User from the JSON that saveUser writes under the same key.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    @Override
    public void saveUser(User user) {
        // Writes under AppSession.USER, the key loadProfile reads. user must not be null; the
        // presenter only passes the first element of a non-empty list.
        appSession.setSharedPreferenceString(AppSession.USER, user.json());
    }

    @Override
    public String getUserLevel(Context context) {
        return appSession.getLevel(context);
    }

    @Override
    public String getUserPaket(Context context) {
        return appSession.getPackage(context);
    }

    @Override
    public void onLogout(Context context) {
        // The session is cleared before onLogoutSuccess, so it is gone by the time the presenter
        // restarts the login screen.
        appSession.clearSession();
        MenuContract.InteractorOutput output = getOutput();
        if (output != null) {
            output.onLogoutSuccess();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the profile request if it is still pending; observers added afterwards are
        // disposed at once.
        disposable.dispose();
    }
}
