/*
 * Runs the inventory screen's two server calls, fetching the items of a place and updating one
 * item's status. Each call reads the session token, subscribes to the observable from
 * TempatRestModel and adds the subscription to one shared CompositeDisposable. Results go to the
 * output: a list to onSuccessGetData, an update to onSuccessGetAbsen, and any error to onFailedAPI
 * with a code and message. onDestroy cancels all pending calls. onRestartDisposable must run
 * before further calls, since a disposed composite immediately disposes anything added to it.
 */
package id.norverio.android.feature.rumahTangga.inventaris.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.tempat.Inventaris;
import id.norverio.android.models.tempat.TempatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class ListInventarisInteractor implements ListInventarisContract.Interactor {

    /**
     * Can be replaced or cleared through setOutput; every callback re-reads it and checks for
     * null, so results arriving with no output are dropped.
     */
    private ListInventarisContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable swaps in a new container after disposal.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public ListInventarisInteractor(ListInventarisContract.InteractorOutput output) {
        this.output = output;
    }

    public final ListInventarisContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ListInventarisContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAbsenAPI(Context context, TempatRestModel model, String id_inventaris, String status) {
        // The token is read on every call, so each request uses whatever the session holds at that
        // moment.
        String token = appSession.getToken(context);
        // No scheduler is applied here, so the callbacks run on whatever thread the model's
        // observable emits on.
        disposable.add(model.getUpdateInventaris(token, id_inventaris, status)
            .subscribeWith(new DisposableObserver<Message>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();

                    // A failure that is not a RestException reports code 999 with the exception
                    // message, or "There is an error" when it is null.
                    int errorResponse = 999;
                    String errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";

                    // A RestException keeps the same message rule but replaces the code, e.g. a
                    // RestException with code 404 and no message yields onFailedAPI(404, "There is
                    // an error").
                    if (e instanceof RestException) {
                        errorResponse = ((RestException) e).getErrorCode();
                        errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    }

                    ListInventarisContract.InteractorOutput output = getOutput();
                    if (output != null) {
                        output.onFailedAPI(errorResponse, errorMessage);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(Message response) {
                    ListInventarisContract.InteractorOutput output = getOutput();
                    if (output != null) {
                        output.onSuccessGetAbsen();
                    }
                }
            })
        );
    }

    @Override
    public void callGetDataAPI(Context context, TempatRestModel model, String id_tempat) {
        String token = appSession.getToken(context);
        disposable.add(model.getInventaris(token, id_tempat)
            .subscribeWith(new DisposableObserver<List<Inventaris>>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();

                    // Same error mapping as callAbsenAPI: 999 unless the error is a RestException
                    // carrying its own code.
                    int errorResponse = 999;
                    String errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";

                    if (e instanceof RestException) {
                        errorResponse = ((RestException) e).getErrorCode();
                        errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    }

                    ListInventarisContract.InteractorOutput output = getOutput();
                    if (output != null) {
                        output.onFailedAPI(errorResponse, errorMessage);
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(List<Inventaris> response) {
                    ListInventarisContract.InteractorOutput output = getOutput();
                    if (output != null) {
                        // The list from the model is passed on as received, without copying or
                        // filtering.
                        output.onSuccessGetData(response);
                    }
                }
            })


        );
    }

    @Override
    public void onDestroy() {
        // Cancels every call still in flight, so no result reaches the output after the screen is
        // gone.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable cannot take new subscriptions
        if (disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }
    }

}
