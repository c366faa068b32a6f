/*
 * Runs the add-item screen's two network calls with RxJava: loading the store list and submitting
 * a new item. Each call reads the session token, subscribes to an observable from the given rest
 * model, and adds the subscription to one shared CompositeDisposable. Results and errors go to the
 * output, which is checked for null when they are delivered, so setOutput(null) silences late
 * callbacks. onDestroy ends all calls for good, while onRestartDisposable lets new calls start
 * afterwards.
 */
package id.norverio.android.feature.rumahTangga.inventaris.add;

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

public final class AddInventarisInteractor implements AddInventarisContract.Interactor {

    private AddInventarisContract.InteractorOutput output;

    /**
     * Holds every live subscription; a disposed CompositeDisposable disposes anything added later
     * at once, so after onDestroy new calls are cancelled unless onRestartDisposable has replaced
     * it.
     */
    private CompositeDisposable disposable =
        new CompositeDisposable();

    private final AppSession appSession =
        new AppSession();

    public AddInventarisInteractor(AddInventarisContract.InteractorOutput output) {
        this.output = output;
    }

    public final AddInventarisContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AddInventarisContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAddAPI(
        Context context, TempatRestModel model, String id_tempat,
        String name,
        String unit,
        String code,
        String baik,
        String cukupbaik,
        String rusak,
        String image
    ) {
        // A missing token makes requireNonNull throw NullPointerException below, before any
        // request is built or subscribed.
        String token = appSession.getToken(context);
        // Sends the place id and the raw field strings unchanged; image is whatever photo path the
        // presenter holds, and may be null.
        disposable.add(
            model.addInventaris(
                Objects.requireNonNull(token),
                id_tempat,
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
                        // Only the server's message text is forwarded; the presenter shows it and
                        // then closes the screen.
                        if (output != null) {
                            output.onSuccessAdd(response.getMessage());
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
        // Same token rule as the add call: a null token throws before the request starts.
        String token = appSession.getToken(context);
        disposable.add(
            restModel.gets(Objects.requireNonNull(token))
                .subscribeWith(new DisposableObserver<List<Store>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<Store> response) {
                        // The list is forwarded as received, even when empty; the presenter
                        // decides how to report an empty list.
                        if (output != null) {
                            output.onSuccessGetStore(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Same error mapping as the add call: the RestException code or 999, with
                        // the message or the default text.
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
