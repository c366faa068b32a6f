/*
 * Runs the group screen's network requests and hands each outcome to an InteractorOutput. Every
 * call method reads the session token, builds an Observable from the given rest model, subscribes
 * a DisposableObserver and adds it to one shared CompositeDisposable. That shared container lets
 * onDestroy or onRestartDisposable cancel all pending requests at once. Failures from any request
 * are mapped to a code and message and reported through onFailedAPI, while successes go to the
 * matching success callback. The output is looked up when each callback fires and is skipped if it
 * has been set to null.
 */
package id.norverio.android.feature.homeGrup;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class HomeGrupInteractor implements HomeGrupContract.Interactor {
    /**
     * Receives every callback and may be replaced or set to null through setOutput, which the
     * observers tolerate because they read it at callback time.
     */
    private HomeGrupContract.InteractorOutput output;

    /**
     * Holds every observer subscribed by the call methods; onRestartDisposable replaces it, but
     * onDestroy does not.
     */
    private CompositeDisposable disposable;

    private final AppSession appSession;

    public HomeGrupInteractor(HomeGrupContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();

    }

    @Override
    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        // A missing token fails fast with a NullPointerException thrown to the caller before the
        // request Observable is built, so no callback fires.
        Objects.requireNonNull(token);
        Observable<List<Staff>> call = restModel.getsGrup(token);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode;
                String message;
                // A RestException keeps its own error code, and only its message falls back to the
                // fixed text when null, so onFailedAPI never receives a null message.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Other failures get code 999 and the same fallback for a null message.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                // Looked up at callback time, so a response that arrives after the output was
                // cleared is dropped.
                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            // The list is passed on as received, empty lists included.
            @Override
            public void onNext(List<Staff> response) {
                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // Subscribing starts the request, and adding the observer afterwards lets a later dispose
        // stop its callbacks; if the container is already disposed, add disposes the observer at
        // once.
        call.subscribe(observer);
        disposable.add(observer);
    }


    @Override
    public void callScanAPI(Context context, StaffRestModel restModel, String scan) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        // Looks up staff by the scanned value; the results go to onSuccessGScan, where the first
        // entry is opened.
        Observable<List<Staff>> call = restModel.scanUser(token, scan);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onError(Throwable e) {
                String message;
                int errorCode;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // Example: an exception with the message timeout arrives as code 999 with
                    // timeout, and one with no message arrives as 999 with the fixed text.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(List<Staff> response) {
                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGScan(response);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        call.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetSettingAPI(Context context, UserRestModel restModel) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        // Fetches the signed-in user's profile with the same token and reports it through
        // onSuccessGetProfile; errors use the same mapping as the other calls.
        Observable<List<User>> profileUser = restModel.getProfileUser(token);
        DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
            @Override
            public void onError(Throwable e) {
                String message;
                int errorCode;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(List<User> response) {
                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetProfile(response);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        profileUser.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callSearchAPI(Context context, StaffRestModel restModel, String search) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        // Text search shares onSuccessGScan with the scan call, so a search result opens the first
        // matching staff member's page rather than replacing the list.
        Observable<List<Staff>> call = restModel.searchChat(token, search);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onError(Throwable e) {
                String message;
                int errorCode;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(List<Staff> response) {
                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGScan(response);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        call.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callDeleteAPI(Context context, StaffRestModel restModel, String id) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        // Deletes the entry with the given id; the response is a Message whose text is passed on.
        Observable<Message> call = restModel.delete(token, id);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onError(Throwable e) {
                String message;
                int errorCode;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(Message response) {
                HomeGrupContract.InteractorOutput output = HomeGrupInteractor.this.getOutput();
                if (output != null) {
                    // No reload is triggered here, and the output receives only the server's
                    // message text.
                    output.onSuccessDelete(response.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
        call.subscribe(observer);
        disposable.add(observer);
    }


    @Override
    public void onDestroy() {
        // Disposes the container without replacing it, so any call made afterwards on this
        // interactor has its observer disposed as soon as it is added and reports nothing.
        CompositeDisposable desposible = this.disposable;
        desposible.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // drop the running calls and start over with an empty container
        this.disposable.dispose();
        // The fresh container lets new calls run; without it, they would be disposed on add, as
        // after onDestroy.
        this.disposable = new CompositeDisposable();
    }

    /**
     * Each observer reads the output through this getter when a callback fires, rather than
     * capturing it at subscribe time.
     */
    public final HomeGrupContract.InteractorOutput getOutput() {
        return this.output;
    }

    /**
     * Passing null silences all pending callbacks, since each observer checks for null before
     * reporting.
     */
    public final void setOutput(HomeGrupContract.InteractorOutput output) {
        this.output = output;
    }
}
