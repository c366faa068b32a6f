/*
 * Runs the two REST calls for Rapat records, listing and deleting, each with the session token
 * from AppSession, and reports the outcome to the InteractorOutput. Every call's observer is added
 * to a shared CompositeDisposable, so onDestroy or onRestartDisposable can cancel all pending
 * calls at once. Errors are reduced to an integer code and a non-null message before they are
 * passed on.
 */
package id.norverio.android.feature.rapat;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;


import id.norverio.android.models.Message;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class RapatInteractor implements RapatContract.Interactor {

    /**
     * onRestartDisposable replaces this container. After onDestroy it stays disposed, and RxJava
     * disposes any observer added to a disposed container straight away.
     */
    private CompositeDisposable disposable;
    /**
     * When null, results are dropped silently, because every callback checks it first.
     */
    private RapatContract.InteractorOutput output;
    private final AppSession appSession;

    public RapatInteractor(RapatContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    @Override
    public void callDeleteAPI(@NonNull Context context, @NonNull RapatRestModel restModel, @NonNull String id) {
        String token = appSession.getToken(context);
        // The container is captured when the call starts, so the observer joins whichever
        // container is current at that moment.
        CompositeDisposable disp = this.disposable;
        Observable<Message> observable = restModel.delete(token, id);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // An error that is not a RestException keeps code 999, while a
                        // RestException supplies its own code. For example, a RestException with
                        // code 401 and a null message becomes (401, "There is an error").
                        int code = 999;
                        String message;
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            message = e.getMessage();
                            if (message == null) {
                                message = "There is an error";
                            }
                        } else {
                            // A null message gets the generic text rather than passing null on.
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }
                        if (output != null) {
                            output.onFailedAPI(code, message);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Message response) {
                        if (output != null) {
                            output.onSuccessDelete(response.getMessage());
                        }
                    }
                };
        observable.subscribe(observer);
        // Adding the observer lets onDestroy or onRestartDisposable cancel the call while it is
        // still running.
        disp.add(observer);
    }

    @Override
    public void callGetDataAPI(@NonNull Context context, @NonNull RapatRestModel restModel) {
        String token = appSession.getToken(context);
        CompositeDisposable disp = this.disposable;
        Observable<List<Rapat>> observable = restModel.gets(token);
        DisposableObserver<List<Rapat>> observer = new DisposableObserver<List<Rapat>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // Uses the same error mapping as the delete call: fallback code 999, and a
                        // null message becomes the generic text.
                        int code = 999;
                        String message;
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            message = e.getMessage();
                            if (message == null) {
                                message = "There is an error";
                            }
                        } else {
                            message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }
                        if (output != null) {
                            output.onFailedAPI(code, message);
                        }
                    }

                    @Override
                    public void onNext(@NonNull List<Rapat> response) {
                        if (output != null) {
                            output.onSuccessGetData(response);
                        }
                    }
                };
        observable.subscribe(observer);
        disp.add(observer);
    }

    public final RapatContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void onDestroy() {
        // Disposes without creating a new container, so any call started afterwards is cancelled
        // as soon as its observer is added.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancels everything pending and swaps in a new container, because a disposed
        // CompositeDisposable cannot track new work.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(RapatContract.InteractorOutput output) {
        // Replacing or nulling the output redirects or silences calls already in flight, because
        // the observers read this field when they fire.
        this.output = output;
    }
}
