/*
 * Runs the main chat screen's network requests: the profile fetch and the staff scan and search
 * calls each read the session token, subscribe a DisposableObserver to the rest model's Observable
 * and keep that observer in a shared CompositeDisposable. Results and failures go to the output,
 * which is looked up at callback time, so replacing or clearing it through setOutput affects
 * requests already in flight. onDestroy and onRestartDisposable cancel what is pending, and logout
 * clears the stored session before reporting success.
 */
package id.norverio.android.feature.mainChat;

import android.content.Context;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class MainChatInteractor implements MainChatContract.Interactor {

    /**
     * May be null; every callback checks it before use.
     */
    private MainChatContract.InteractorOutput output;
    /**
     * Collects the observer of each request; once disposed, RxJava disposes anything added to it
     * right away, so requests made after onDestroy are cancelled unless onRestartDisposable has
     * swapped in a new container.
     */
    private CompositeDisposable disposable;
    private AppSession appSession;

    public MainChatInteractor(MainChatContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callGetSettingAPI(Context context, UserRestModel restModel) {
        String token = appSession.getToken(context);
        // With no stored token this throws NullPointerException before any request is built, so
        // the output hears nothing.
        Objects.requireNonNull(token);
        Observable<List<User>> profileUser = restModel.getProfileUser(token);
        DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
            @Override
            public void onNext(List<User> response) {
                MainChatContract.InteractorOutput output = getOutput();
                if (output != null) output.onSuccessGetProfile(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Default for failures that carry no server code; a RestException overrides it
                // with its own code.
                int errorCode = 999;
                String msg;
                // For example a RestException with code 500 and no message is reported as (500,
                // "There is an error"), while any other exception with message "timeout" gives
                // (999, "timeout").
                if (e instanceof RestException) {
                    RestException exception = (RestException) e;
                    errorCode = exception.getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    // A null message becomes the same readable text, so msg is never null here.
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                MainChatContract.InteractorOutput output = getOutput();
                if (output != null) output.onFailedAPI(errorCode, msg);
            }

            @Override
            public void onComplete() {
            }
        };
        profileUser.subscribe(observer);
        // The observer is tracked only after subscribing, so disposing the container cancels it
        // while the request is still running.
        disposable.add(observer);
    }

    @Override
    public void callScanAPI(Context context, StaffRestModel restModel, String scan) {
        String token = appSession.getToken(context);
        Objects.requireNonNull(token);
        Observable<List<Staff>> scanResult = restModel.scanUser(token, scan);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> response) {
                MainChatContract.InteractorOutput output = getOutput();
                // A scan reports through the same callback as a search, so the presenter handles
                // both identically.
                if (output != null) output.onSuccessGScan(response);
            }

            @Override
            public void onError(Throwable e) {
                // Same mapping of failures to a code and a non-null message as the profile
                // request.
                e.printStackTrace();
                int errorCode = 999;
                String msg;
                if (e instanceof RestException) {
                    RestException exception = (RestException) e;
                    errorCode = exception.getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                MainChatContract.InteractorOutput output = getOutput();
                if (output != null) output.onFailedAPI(errorCode, msg);

            }

            @Override
            public void onComplete() {
            }

        };
        scanResult.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callSearchAPI(Context context, StaffRestModel restModel, String search) {
        String token = appSession.getToken(context);
        Objects.requireNonNull(token);
        Observable<List<Staff>> searchResult = restModel.searchChat(token, search);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onNext(List<Staff> response) {
                MainChatContract.InteractorOutput output = getOutput();
                if (output != null) output.onSuccessGScan(response);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = 999;
                String msg;
                if (e instanceof RestException) {
                    RestException exception = (RestException) e;
                    errorCode = exception.getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                MainChatContract.InteractorOutput output = getOutput();
                if (output != null) output.onFailedAPI(errorCode, msg);

            }

            @Override
            public void onComplete() {
            }

        };
        searchResult.subscribe(observer);
        disposable.add(observer);
    }

    public final MainChatContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void onDestroy() {
        // Cancels all tracked requests; the container stays disposed, so later calls need
        // onRestartDisposable first to be delivered.
        disposable.dispose();
    }

    @Override
    public void onLogout() {
        // The session is cleared before the output is told, so whatever the output does next
        // already sees no token.
        appSession.clearSession();
        MainChatContract.InteractorOutput output = this.output;
        if (output != null) output.onLogoutSuccess();
    }

    @Override
    public void onRestartDisposable() {
        // drop pending requests and start with a fresh container
        disposable.dispose();
        // A fresh container is needed because a disposed one would cancel every observer added to
        // it.
        disposable = new CompositeDisposable();
    }

    public final void setOutput(MainChatContract.InteractorOutput interactorOutput) {
        // Passing null silences all later callbacks, including those of requests already started.
        this.output = interactorOutput;
    }


}
