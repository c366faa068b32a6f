/*
 * Runs the two network requests behind the detail screen: fetching a user's schedule-change
 * records and sending an approve or reject action. Each call reads the session token, subscribes
 * an observer to the Observable from the rest model, and keeps that observer in a shared
 * CompositeDisposable so onDestroy or onRestartDisposable can cancel it. Results and errors go to
 * whichever output is set when the callback fires, and nothing is forwarded while it is null.
 */
package id.norverio.android.feature.ubahJadwal.detail;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class DetailInteractor implements DetailContract.Interactor {
    /**
     * Read through getOutput inside every callback, so replacing or nulling it with setOutput
     * redirects or silences results already in flight.
     */
    private DetailContract.InteractorOutput output;
    /**
     * Not final because onRestartDisposable swaps in a fresh container.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public DetailInteractor(DetailContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    @Override
    public void callAproveDetailAPI(Context context, UbahJadwalRestModel restModel, String nip, String value,
            String alasan) {
        String token = appSession.getToken(context);
        // A missing token throws NullPointerException here, before any request is built or
        // observer created.
        Objects.requireNonNull(token);
        Observable<Message> observable = restModel.aprove(token, nip, value, alasan);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Message response) {
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // A successful approve or reject is reported through onSuccessDeleteDetail
                    // with the server's message text.
                    output.onSuccessDeleteDetail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode;
                String errorMessage;
                // A RestException keeps its own code and gets fallback text when its message is
                // null. Any other error maps to 999, with the same fallback.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage();
                    if (errorMessage == null) {
                        errorMessage = "There is an error";
                    }
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    // For example, an IOException with no message becomes code 999 with "There is
                    // an error".
                    errorCode = 999;
                }
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }
            }
        };
        // Subscribed first, then tracked; disposing the composite later cancels this observer, so
        // late results stop reaching the output.
        observable.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callRekapAPI(Context context, UbahJadwalRestModel restModel, String nip) {
        String token = appSession.getToken(context);
        Objects.requireNonNull(token);
        Observable<List<UbahJadwal>> observable = restModel.getUbah(token, nip);
        DisposableObserver<List<UbahJadwal>> observer = new DisposableObserver<List<UbahJadwal>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<UbahJadwal> response) {
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetData(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode;
                String errorMessage;
                // Same mapping as the approval call: a RestException keeps its code, anything else
                // becomes 999, and a null message gets the fallback text.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    errorMessage = e.getMessage();
                    if (errorMessage == null) {
                        errorMessage = "There is an error";
                    }
                } else {
                    errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }
                DetailContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, errorMessage);
                }
            }
        };
        observable.subscribe(observer);
        disposable.add(observer);
    }

    public final DetailContract.InteractorOutput getOutput() {
        return output;
    }

    @Override
    public void onDestroy() {
        // The composite stays disposed afterwards; RxJava disposes anything added to a disposed
        // CompositeDisposable at once, so later calls are cancelled as soon as they are tracked
        // unless onRestartDisposable runs first.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancels every pending request, then replaces the composite so new calls can be tracked
        // again.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    public final void setOutput(DetailContract.InteractorOutput output) {
        this.output = output;
    }
}
