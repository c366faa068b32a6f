/*
 * Sends the store fetch and store update requests with the session token and reports each result
 * to the output. Every subscription goes into one CompositeDisposable: onDestroy disposes it for
 * good, while onRestartDisposable replaces it so that new calls can still be added. Each callback
 * reads the output when the result arrives and skips it if null, so setOutput(null) silences
 * results that come late.
 */
package id.norverio.android.feature.manage.store.edit;

import android.content.Context;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class StoreInteractor implements StoreContract.Interactor {

    private final AppSession appSession;
    /**
     * Mutable through setOutput, and read at delivery time rather than when the request is made.
     */
    private StoreContract.InteractorOutput output;
    private CompositeDisposable disposable;

    public StoreInteractor(StoreContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    public final StoreContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(StoreContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetStoreAPI(Context context, StoreRestModel model) {
        // The token is read on every call, so a session that has changed in between is used.
        String token = appSession.getToken(context);
        disposable.add(
            model.getStore(token)
                .subscribeWith(new DisposableObserver<List<Store>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<Store> response) {
                        StoreContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            // The whole list is passed through, so an empty list still counts as a
                            // successful fetch.
                            output.onSuccessGetStore(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged before it is mapped to a code and a message.
                        e.printStackTrace();
                        // Errors default to code 999. A RestException supplies its own code, plus
                        // fallback text when it has no message. Any other error passes its message
                        // as text, or "There is an error" when absent.
                        int code = 999;
                        String msg;
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        StoreContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(code, msg);
                        }
                    }
                })
        );
    }

    @Override
    public void callUpdateAPI(Context context, StoreRestModel model, String id, String name, String email, String phone, String address, String photo) {
        String token = appSession.getToken(context);
        disposable.add(
            model.updateStore(token, id, name, email, phone, address, photo)
                .subscribeWith(new DisposableObserver<Message>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Message response) {
                        StoreContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            // Only the response's message text is forwarded, not the Message
                            // object.
                            output.onSuccessUpdate(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Same mapping as the fetch. For example, a RestException with code 401
                        // and no message becomes (401, "There is an error"), and an IOException
                        // with the message "timeout" becomes (999, "timeout").
                        int code = 999;
                        String msg;
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        StoreContract.InteractorOutput output = getOutput();
                        if (output != null) {
                            output.onFailedAPI(code, msg);
                        }
                    }
                })
        );
    }

    @Override
    public void onDestroy() {
        // Once disposed, the composite also disposes anything added later, so calls made after
        // onDestroy are cancelled at once.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // In-flight requests are cancelled, and the fresh composite accepts new calls.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }
}
