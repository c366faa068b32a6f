/*
 * Runs the edit-item screen's network calls with RxJava: loading the store list and sending an
 * update for one item by its id. Each call reads the session token, subscribes to the rest model's
 * observable, and adds the subscription to a shared CompositeDisposable. Success and failure reach
 * the output, which is checked for null when delivered, so setOutput(null) drops late results.
 * onDestroy ends all calls for good; onRestartDisposable lets new ones start.
 */
package id.norverio.android.feature.rumahTangga.inventaris.edit;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.models.tempat.TempatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class EditInventarisInteractor implements EditInventarisContract.Interactor {

    private EditInventarisContract.InteractorOutput output;

    /**
     * Holds every live subscription; a disposed CompositeDisposable disposes anything added later
     * at once, so after onDestroy new calls are cancelled unless onRestartDisposable has replaced
     * it.
     */
    private CompositeDisposable disposable =
        new CompositeDisposable();

    private final AppSession appSession =
        new AppSession();

    public EditInventarisInteractor(EditInventarisContract.InteractorOutput output) {
        this.output = output;
    }

    public final EditInventarisContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(EditInventarisContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callEditAPI(
        Context context,
        TempatRestModel model,
        String id,
        String name,
        String unit,
        String code,
        String baik,
        String cukupbaik,
        String rusak,
        String image
    ) {
        // A missing token makes requireNonNull throw NullPointerException below, before the
        // request is built.
        String token = appSession.getToken(context);
        // The update is keyed by the item id, not the place id, and the field strings are sent
        // unchanged.
        disposable.add(
            model.updateInventaris(
                Objects.requireNonNull(token),
                id,
                name,
                unit,
                code,
                baik,
                cukupbaik,
                rusak,
                image
            )
                .subscribeWith(new DisposableObserver<Message>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Message response) {
                        // Only the server's message text is forwarded to the output.
                        if (output != null) {
                            output.onSuccessEdit(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // 999 marks failures without a REST error code. A RestException supplies
                        // its own code, and a null message falls back to the default text. Other
                        // errors use the same fallback.
                        int code = 999;
                        String msg = "There is an error";
                        // For example, a RestException with code 404 and a null message reaches
                        // the output as onFailedAPI(404, "There is an error").
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }
                        if (output != null) {
                            output.onFailedAPI(code, msg);
                        }
                    }
                })
        );
    }

    @Override
    public void callGetStoressAPI(Context context, StoreRestModel restModel) {
        // Same token rule as the update call: a null token throws before the request starts.
        String token = appSession.getToken(context);
        disposable.add(
            restModel.gets(Objects.requireNonNull(token))
                .subscribeWith(new DisposableObserver<List<Store>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<Store> response) {
                        // The list is forwarded as received, even when empty.
                        if (output != null) {
                            output.onSuccessGetStore(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Same error mapping as the update call: the RestException code or 999,
                        // with the message or the default text.
                        int code = 999;
                        String msg = "There is an error";
                        if (e instanceof RestException) {
                            code = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }
                        if (output != null) {
                            output.onFailedAPI(code, msg);
                        }
                    }
                })
        );
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests so their callbacks no longer reach the output; the container
        // stays disposed.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Dispose the current subscriptions and start over with a fresh container
        disposable.dispose();
        // Without the new container, later calls would be disposed as soon as they were added.
        disposable = new CompositeDisposable();
    }
}
