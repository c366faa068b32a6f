/*
 * Runs two REST requests for the place list screen, a place lookup by id and a pickup search by
 * barcode, each signed with the session token, and sends results or failures to the output. Each
 * request subscribes a DisposableObserver to the Observable from a rest model, then adds it to a
 * shared CompositeDisposable so that onDestroy or onRestartDisposable can cancel it. The output
 * can be replaced or cleared through setOutput, so every callback checks it for null before
 * sending. Errors are reduced to an integer code and a message, and 999 is used for any throwable
 * that is not a RestException.
 */
package id.norverio.android.feature.rumahTangga.tempat.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.penjemputan.Penjemputan;
import id.norverio.android.models.penjemputan.PenjemputanRestModel;
import id.norverio.android.models.tempat.Tempat;
import id.norverio.android.models.tempat.TempatRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;


import io.reactivex.observers.DisposableObserver;
public final class ListTempatInteractor implements ListTempatContract.Interactor {
    private ListTempatContract.InteractorOutput output;
    private final AppSession appSession = new AppSession();
    /**
     * Not final because onRestartDisposable swaps in a new container. A disposed
     * CompositeDisposable disposes anything added to it later, so new requests need that swap
     * before they can run after a dispose.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public ListTempatInteractor(ListTempatContract.InteractorOutput output) {
        this.output = output;
    }

    public final ListTempatContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(ListTempatContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // Cancels all tracked subscriptions. An observer added after this is disposed as soon as
        // it is added, unless onRestartDisposable runs first.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    @Override
    public void callGetDataAPI(Context context, TempatRestModel restModel, String id) {
        // requireNonNull throws NullPointerException here when the session has no token, before
        // any request is built.
        String token = Objects.requireNonNull(appSession.getToken(context));
        DisposableObserver<List<Tempat>> subscriber = new DisposableObserver<List<Tempat>>() {
            @Override
            public void onNext(List<Tempat> response) {
                // Checked on each emission because setOutput can set the output to null while a
                // request is still running.
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A null message falls back to "There is an error" rather than passing null to the
                // output.
                String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                // 999 is the code for any failure that is not a RestException. For example, an
                // IOException with the message "timeout" reaches the output as (999, "timeout").
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    // Only RestException keeps its own error code. A null message gets the
                    // fallback text here too.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onComplete() {}
        };

        Observable<List<Tempat>> gedung = restModel.getGedung(token, id);
        // subscribe(Observer) returns nothing, so the observer itself is the Disposable that gets
        // tracked. Which thread the callbacks run on depends on the Observable returned by
        // getGedung.
        gedung.subscribe(subscriber);

        disposable.add(subscriber);
    }

    @Override
    public void callSearchByBarcodeAPI(Context context, PenjemputanRestModel restModel, String search, String id_event) {
        String token = Objects.requireNonNull(appSession.getToken(context));
        DisposableObserver<List<Penjemputan>> subscriber = new DisposableObserver<List<Penjemputan>>() {
            @Override
            public void onNext(List<Penjemputan> response) {
                if (output != null) {
                    output.onSuccessByBarcode(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                int errorCode = 999;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onComplete() {}
        };

        // Same flow as callGetDataAPI. The list goes to onSuccessByBarcode, and failures share
        // onFailedAPI with the same 999 fallback.
        Observable<List<Penjemputan>> result = restModel.searchByBarcode(token, search, id_event);
        result.subscribe(subscriber);

        disposable.add(subscriber);
    }
}
