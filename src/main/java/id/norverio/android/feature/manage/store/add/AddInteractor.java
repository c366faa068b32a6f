/*
 * Submits one new store per callAddAPI call with the session token. It keeps the subscription so
 * that onDestroy or onRestartDisposable can cancel it. Replies go to whatever output is set when
 * they arrive, read through getOutput, and are dropped when that is null. A success passes on the
 * server's message; a failure becomes a code and a text.
 */
package id.norverio.android.feature.manage.store.add;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

/**
 * Sends a new store to the API and reports the server message or the error to output.
 */
public final class AddInteractor implements AddContract.Interactor {

    private final AppSession appSession;
    /**
     * Not final, so setOutput can swap the receiver or clear it.
     */
    private AddContract.InteractorOutput output;
    private CompositeDisposable disposable;

    public AddInteractor(AddContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    public final AddContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AddContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAddAPI(Context context, StoreRestModel model, String name, String email, String phone, String address) {
        String token = appSession.getToken(context);
        disposable.add(
            model.add(token, name, email, phone, address)
                .subscribeWith(new DisposableObserver<Message>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Message response) {
                        // Read at delivery time rather than captured at subscribe time, so an
                        // output cleared after the request started makes the reply be dropped.
                        AddContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onSuccessAdd(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // 999 marks a failure that is not a RestException; a RestException brings
                        // its own error code.
                        int code = 999;
                        String msg;
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        AddContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(code, msg);
                        }
                    }
                })
        );
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable would dispose anything added later, so a new one is made
        // for the next request.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
