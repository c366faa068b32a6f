/*
 * Runs the chat list's REST calls and routes each outcome to the InteractorOutput. Every call
 * method follows the same order: read the token from AppSession, require it to be non-null, build
 * a DisposableObserver, subscribe it to the observable from the rest model, then add it to the
 * shared CompositeDisposable so onDestroy or onRestartDisposable can cancel it. Errors become a
 * code and message pair: a RestException's own code, otherwise 999, with "There is an error" when
 * the message is null. Success data is passed through unchanged, and onComplete does nothing.
 */
package id.norverio.android.feature.chat.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;


public final class ChatListInteractor implements ChatListContract.Interactor {

    /**
     * Receiver of results; each observer reads it at delivery time and drops the result if it is
     * null.
     */
    private ChatListContract.InteractorOutput output;
    public final ChatListContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(ChatListContract.InteractorOutput output) {
        this.output = output;
    }

    private final AppSession appSession;
    /**
     * Holds every observer created by the call methods; it is swapped out by onRestartDisposable,
     * while onDestroy leaves it disposed.
     */
    private CompositeDisposable disposable;

    public void onDestroy() {
        // Once disposed, any observer added later is disposed at once, so calls made after this
        // get cancelled.
        this.disposable.dispose();
    }

    public void onRestartDisposable() {
        this.disposable.dispose();
        // Gives later calls a live container; without it every request after a destroy would be
        // cancelled as soon as it was added.
        this.disposable = new CompositeDisposable();
    }

    @Override
    public void callDeleteAPI(Context context, StaffRestModel restModel, String id) {
        String token = appSession.getToken(context);
        // Taken into a local before the request is made, so the observer is added to the container
        // in use at the time of the call.
        CompositeDisposable disposable = this.disposable;
        // A missing session token throws here, before any request or observer is made.
        Intrinsics.checkNotNull(token);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            public void onError(Throwable e) {
                e.printStackTrace();
                // 999 is the code for any error that is not a RestException.
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    // A RestException without a message gets a generic text, as do other errors
                    // with no message.
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    // For example an IOException with a null message reports 999 and "There is an
                    // error", while one with message "timeout" reports 999 and "timeout".
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                // A null output means the result is dropped without notice.
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            // Left empty because each result is delivered in onNext.
            public void onComplete() {
            }

            public void onNext(Message response) {
                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {

                    // Only the reply's message text is passed on, not the whole Message.
                    output.onSuccessDelete(response.getMessage());

                }

            }
        };
        Observable<Message> observable = restModel.delete(token,id);
        // Subscribing starts the request; the observer is added afterwards, so disposing the
        // container also cancels a subscription that is still pending.
        observable.subscribe(observer);
        disposable.add(observer);
    }


    /**
     * Fetches the chat list with the session token and hands it to onSuccessGetData unchanged.
     */
    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }

            public void onNext(List<Staff> response) {
                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {

                    output.onSuccessGetData(response);

                }

            }
        };
        // getsChat takes only the token; there is no filter or paging here.
        Observable<List<Staff>> observable = restModel.getsChat(token);
        observable.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callGetSettingAPI(Context context, UserRestModel restModel) {
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<User>> observer = new DisposableObserver<List<User>>() {
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }

            public void onNext(List<User> response) {
                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {

                    // The whole list is passed on; picking its first entry is the presenter's job.
                    output.onSuccessGetProfile(response);

                }

            }
        };
        Observable<List<User>> observable = restModel.getProfileUser(token);
        observable.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callScanAPI(Context context, StaffRestModel restModel, String scan) {
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }

            public void onNext(List<Staff> response) {
                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {

                    output.onSuccessGScan(response);

                }

            }
        };
        // The scan value goes to scanUser unchanged.
        Observable<List<Staff>> observable = restModel.scanUser(token,scan);
        observable.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callSearchAPI(Context context, StaffRestModel restModel, String search) {
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Intrinsics.checkNotNull(token);
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException)e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }

            }

            public void onComplete() {
            }

            public void onNext(List<Staff> response) {
                ChatListContract.InteractorOutput output = ChatListInteractor.this.output;
                if (output != null) {

                    output.onSuccessGScan(response);

                }

            }
        };
        // The search text goes to searchChat unchanged; empty text is handled by the presenter
        // before this call.
        Observable<List<Staff>> observable = restModel.searchChat(token,search);
        observable.subscribe(observer);
        disposable.add(observer);
    }




    /**
     * The output is set before any call can be made; the container starts live so requests can be
     * tracked right away.
     */
    public ChatListInteractor(ChatListContract.InteractorOutput output) {

        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();

    }

}
