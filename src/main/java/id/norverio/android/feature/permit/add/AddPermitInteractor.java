/*
 * Runs the two permit REST calls in the background and reports each result back to a single
 * InteractorOutput. Each call reads the session token, subscribes a DisposableObserver to the
 * Observable returned by PermitRestModel, and keeps that observer in a CompositeDisposable.
 * onDestroy and onRestartDisposable cancel through that composite. Both error handlers turn a
 * throwable into an (errorCode, message) pair before passing it to onFailedAPI.
 */
package id.norverio.android.feature.permit.add;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.models.Message;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class AddPermitInteractor implements AddPermitContract.Interactor {
    /**
     * Receiver of every success and failure callback; it may be replaced or cleared through
     * setOutput.
     */
    private AddPermitContract.InteractorOutput output;
    /**
     * Holds every in-flight observer so a single dispose cancels all of them; it is replaced only
     * by onRestartDisposable.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public AddPermitInteractor(AddPermitContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    @Override
    public void callAddAPI(Context context, PermitRestModel model, String name, String date, String day, String detail, String photo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(day, "day");
        Intrinsics.checkNotNullParameter(detail, "detail");

        String token = appSession.getToken(context);
        // A session without a token fails here with an exception before any request is built.
        Intrinsics.checkNotNull(token);
        Observable<Message> observable = model.add(token, name, date, day, detail, photo);
        // The anonymous observer reads the output through getOutput at callback time, so a later
        // setOutput takes effect for requests that are still running.
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {

                            @Override
                            public void onError(Throwable e) {
                                Intrinsics.checkNotNullParameter(e, "e");
                                e.printStackTrace();

                                // 999 is the code for any error that is not a RestException. Its
                                // message becomes "There is an error" when the throwable has none.
                                int errorCode = 999;
                                String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                                // For a RestException the server's code replaces 999. A
                                // RestException with code 401 and message "Unauthorized" is
                                // reported as (401, "Unauthorized"); a plain IOException without a
                                // message is reported as (999, "There is an error").
                                if (e instanceof RestException) {
                                    errorCode = ((RestException) e).getErrorCode();
                                    if (e.getMessage() == null) {
                                        message = "There is an error";
                                    } else {
                                        message = e.getMessage();
                                    }
                                }

                                AddPermitContract.InteractorOutput output = AddPermitInteractor.this.getOutput();
                                // A cleared output makes the result drop silently instead of
                                // failing.
                                if (output != null) {
                                    output.onFailedAPI(errorCode, message);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(Message response) {
                                Intrinsics.checkNotNullParameter(response, "response");
                                AddPermitContract.InteractorOutput  output = AddPermitInteractor.this.getOutput();
                                if (output != null) {
                                    // Only the response text is forwarded; the presenter's
                                    // onSuccessAdd does not read it.
                                    output.onSuccessAdd(response.getMessage());
                                }
                            }
                        };
        // Subscribing starts the request, and adding the observer afterwards lets dispose cancel
        // it.
        observable.subscribe(observer);
        // Once the composite has been disposed, RxJava disposes any newly added observer at once,
        // so after onDestroy new calls are cancelled until onRestartDisposable runs.
        this.disposable.add(observer);
    }

    @Override
    public void callGetStoressAPI(Context context, PermitRestModel model) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "restModel");
        String token = appSession.getToken(context);
        Intrinsics.checkNotNull(token);

        // Requests the "staff" type list from the permit model with the session token.
        Observable<List<Permit>> observable = model.type(token, "staff");
        DisposableObserver<List<Permit>> observer = new DisposableObserver<List<Permit>>() {

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        e.printStackTrace();

                        int errorCode = 999;
                        // Same error mapping as in callAddAPI: the RestException code or 999, and
                        // "There is an error" when no message is present.
                        String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                        if (e instanceof RestException) {
                            errorCode = ((RestException) e).getErrorCode();
                            if (e.getMessage() == null) {
                                message = "There is an error";
                            } else {
                                message = e.getMessage();
                            }
                        }
                        AddPermitContract.InteractorOutput output = AddPermitInteractor.this.getOutput();
                        if (output != null) {
                            output.onFailedAPI(errorCode, message);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<Permit> response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        AddPermitContract.InteractorOutput output = AddPermitInteractor.this.getOutput();
                        if (output != null) {
                            // The raw list is passed on; turning it into dialog entries happens in
                            // the presenter.
                            output.onSuccessGetStore(response);
                        }
                    }
                };
        observable.subscribe(observer);
        this.disposable.add(observer);
    }

    public final AddPermitContract.InteractorOutput getOutput() {
        return this.output;
    }

    @Override
    public void onDestroy() {
        // Cancels every pending request, and the composite stays disposed afterwards.
        this.disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposes the old composite and installs a fresh one, so new calls can be tracked again.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(AddPermitContract.InteractorOutput output) {
        this.output = output;
    }

}
