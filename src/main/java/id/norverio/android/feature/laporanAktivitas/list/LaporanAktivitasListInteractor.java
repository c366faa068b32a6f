/*
 * Fetches the activity report for a date range and type using the stored session token. Each
 * emitted list or the error goes back through an InteractorOutput. Subscriptions are collected in
 * one CompositeDisposable so they can be cancelled together when the screen goes away.
 */
package id.norverio.android.feature.laporanAktivitas.list;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class LaporanAktivitasListInteractor implements LaporanAktivitasListContract.Interactor {
    /**
     * May be null or swapped via setOutput, and every callback checks for null before calling it.
     */
    private LaporanAktivitasListContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public LaporanAktivitasListInteractor(LaporanAktivitasListContract.InteractorOutput output) {
        this.output = output;
    }

    public final LaporanAktivitasListContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(LaporanAktivitasListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetDataAPI(Context context, StaffRestModel restModel, String awal, String akhir, String type) {
        // The token is read from the session on every call, so the next request picks up a
        // refreshed token.
        String token = appSession.getToken(context);
        disposable.add(restModel.getLaporanAktivitas(token, awal, akhir, type)
                .subscribeWith(new DisposableObserver<List<Absent>>() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onNext(List<Absent> response) {
                        if (output != null) {
                            output.onSuccessGetData(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String msg;
                        // 999 stays as the code for any error that is not a RestException.
                        int errorCode = 999;
                        if (e instanceof RestException) {
                            errorCode = ((RestException) e).getErrorCode();
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        } else {
                            // A null message gets the fallback text rather than passing null on.
                            msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                        }
                        if (output != null) {
                            output.onFailedAPI(errorCode, msg);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // After this the container stays disposed, so any later request added to it is cancelled
        // at once. Use onRestartDisposable to make requests again.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Cancels in-flight requests and swaps in a fresh container so new requests can run.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

}
