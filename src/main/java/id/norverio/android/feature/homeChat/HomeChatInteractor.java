/*
 * Runs the screen's five network calls: staff list, profile, delete, search and scan. Each call
 * reads the session token, builds an Observable from the given rest model and subscribes a
 * DisposableObserver. It then adds that observer to one shared CompositeDisposable. Every observer
 * forwards its single result, or a mapped error code and message, to the current InteractorOutput.
 * onDestroy and onRestartDisposable cancel everything still held in that container.
 */
package id.norverio.android.feature.homeChat;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.feature.homeChat.HomeChatContract.Interactor;
import id.norverio.android.feature.homeChat.HomeChatContract.InteractorOutput;
import id.norverio.android.models.Message;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class HomeChatInteractor implements Interactor {
    /**
     * May be null or replaced through setOutput. Every callback reads it at delivery time and
     * skips delivery when it is null.
     */
    private HomeChatContract.InteractorOutput output;
    private final AppSession appSession;
    /**
     * Shared by all five calls, so a single dispose cancels every request still in flight. It is
     * replaced only by onRestartDisposable.
     */
    private CompositeDisposable disposableStaffRestUtils;

    public HomeChatInteractor(HomeChatContract.InteractorOutput output) {
        this.output = output;
        this.disposableStaffRestUtils = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callGetDataAPI(Context context, StaffRestModel staffRestModel) {
        // The token is read again on every call, so a session change takes effect on the next
        // request.
        final String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposableStaffRestUtils;
        // With no stored token this throws NullPointerException in the caller, before any request
        // is built or any callback runs.
        Objects.requireNonNull(token);
        Observable<List<Staff>> getsChat = staffRestModel.getsChat(token);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onError(Throwable e) {
                // Error mapping shared by all five calls. A RestException keeps its own code, with
                // "There is an error" when it has no message. Any other failure gets code 999 and
                // the same fallback.
                int errorCode;
                String errorMessage;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    // Held as Object so the fallback string can be assigned before the cast back
                    // to String. For example, a RestException with code 404 and no message becomes
                    // (404, "There is an error").
                    Object message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                    errorMessage = (String) message;
                } else {
                    // For example, a plain exception with message "timeout" becomes (999,
                    // "timeout").
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }
                // Read through the getter rather than captured earlier, so an output swapped or
                // cleared after the request started is respected.
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }
            }

            @Override
            public void onNext(List<Staff> list) {
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetData(list);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // The observer is added after subscribing. Under RxJava's CompositeDisposable rules,
        // adding to a container that is already disposed disposes the observer at once, so calls
        // made after onDestroy deliver nothing until onRestartDisposable runs.
        getsChat.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callDeleteAPI(Context context, StaffRestModel staffRestModel, String id) {
        final String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposableStaffRestUtils;
        Objects.requireNonNull(token);
        Observable<Message> delete = staffRestModel.delete(token, id);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onError(Throwable e) {
                // Same error mapping as the staff list call: RestException keeps its code,
                // anything else becomes 999, and a null message becomes "There is an error".
                int errorCode;
                String errorMessage;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    Object message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                    errorMessage = (String) message;
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }
            }

            @Override
            public void onNext(Message message) {
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    // Only the text of the returned Message reaches the presenter, which shows it
                    // as a success message.
                    output.onSuccessDelete(message.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
        delete.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callGetSettingAPI(Context context, UserRestModel userRestModel) {
        final String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposableStaffRestUtils;
        Objects.requireNonNull(token);
        // Fetches the user profile through the user rest model, but tracks it in the same
        // container as the staff calls.
        Observable<List<User>> profileUser = userRestModel.getProfileUser(token);
        DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
            @Override
            public void onError(Throwable e) {
                // Same error mapping as the other calls. Codes and messages reach the presenter
                // unchanged.
                int errorCode;
                String errorMessage;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    Object message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                    errorMessage = (String) message;
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }
            }

            @Override
            public void onNext(List<User> list) {
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetProfile(list);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        profileUser.subscribe(observer);
        compositeDisposable.add(observer);

    }

    @Override
    public void callSearchAPI(Context context, StaffRestModel staffRestModel, String search) {
        final String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposableStaffRestUtils;
        Objects.requireNonNull(token);
        // Search results are routed to onSuccessGScan, not onSuccessGetData. The presenter
        // therefore opens the first match's user page, or reports "User Not Found" on an empty
        // list, instead of replacing the shown list.
        Observable<List<Staff>> searchChat = staffRestModel.searchChat(token, search);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onError(Throwable e) {
                // Same error mapping as the other calls.
                int errorCode;
                String errorMessage;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    Object message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                    errorMessage = (String) message;
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }
            }

            @Override
            public void onNext(List<Staff> list) {
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGScan(list);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        searchChat.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void callScanAPI(Context context, StaffRestModel staffRestModel, String scan) {
        final String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposableStaffRestUtils;
        Objects.requireNonNull(token);
        // Asks the server for the staff matching the scanned value. The reply is handled exactly
        // like a search reply.
        Observable<List<Staff>> scanUser = staffRestModel.scanUser(token, scan);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onError(Throwable e) {
                // Same error mapping as the other calls.
                int errorCode;
                String errorMessage;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    Object message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                    errorMessage = (String) message;
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }
            }

            @Override
            public void onNext(List<Staff> list) {
                InteractorOutput output = HomeChatInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGScan(list);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        scanUser.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Used by every observer callback, so the output in place when a reply arrives is the one
     * notified.
     */
    public final InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        // Leaves the container disposed. Later calls still subscribe, but their observers are
        // disposed as soon as they are added.
        this.disposableStaffRestUtils.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancel pending requests and start with a fresh container
        this.disposableStaffRestUtils.dispose();
        // The new container accepts observers again. This restores calls after onDestroy and gives
        // each new search a clean set.
        this.disposableStaffRestUtils = new CompositeDisposable();
    }

    public final void setOutput(InteractorOutput interactorOutput) {
        // Passing null makes every pending callback drop its result, because each one checks for
        // null first.
        this.output = interactorOutput;
    }
}
