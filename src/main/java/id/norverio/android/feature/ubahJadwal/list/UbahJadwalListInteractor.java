/*
 * Fetches one page of UbahJadwal entries and reports the result to the InteractorOutput.
 * callGetDataAPI reads the session token, subscribes to the request from the given rest model, and
 * forwards either the list with its page or an error code with a message. Every subscription goes
 * into one CompositeDisposable, so onDestroy cancels all requests still pending.
 */
package id.norverio.android.feature.ubahJadwal.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class UbahJadwalListInteractor implements UbahJadwalListContract.Interactor {
    private final UbahJadwalListContract.InteractorOutput output;
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public UbahJadwalListInteractor(UbahJadwalListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, UbahJadwalRestModel restModel, int page) {
        // Throws NullPointerException here, before any request is made, when no token is stored;
        // the output then hears nothing.
        String token = Objects.requireNonNull(appSession.getToken(context));
        disposable.add(restModel.get(token, page).subscribeWith(new DisposableObserver<List<UbahJadwal>>() {
            @Override
            public void onNext(List<UbahJadwal> list) {
                output.onSuccessGetData(list, page);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A RestException supplies its own code, while every other failure is reported as
                // code 999. Both use a fixed fallback text when the message is null.
                if (e instanceof RestException) {
                    output.onFailedAPI(((RestException) e).getErrorCode(),
                            e.getMessage() != null ? e.getMessage() : "There is an error");
                } else {
                    output.onFailedAPI(999, e.getMessage() != null ? e.getMessage() : "There is an error");
                }
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Once disposed, results of pending calls are dropped. A later callGetDataAPI is disposed
        // as soon as it is added, so nothing more reaches the output.
        disposable.dispose();
    }
}
