/*
 * Fetches Absent records with the session's token from StaffRestModel and reports the outcome to
 * an InteractorOutput. The token is read from AppSession, and the request Observable is subscribed
 * with a DisposableObserver. That observer is kept in a CompositeDisposable so onDestroy or
 * onRestartDisposable can cancel it. Each emitted list goes to onSuccessGetData and any error goes
 * to onFailedAPI with a code and a message.
 */
package id.norverio.android.feature.dataPendidikan.list;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class DataPendidikanListInteractor implements DataPendidikanListContract.Interactor {
    /**
     * May be null; every callback checks it before forwarding.
     */
    private DataPendidikanListContract.InteractorOutput output;
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public void callGetDataAPI(Context context, StaffRestModel restModel) {
        final String token = this.appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        // A missing token throws NullPointerException before any request is built.
        Objects.requireNonNull(token);
        Observable<List<Absent>> dataPendidikan = restModel.getDataPendidikan(token);
        DisposableObserver<List<Absent>> observer = new DisposableObserver<List<Absent>>() {
            public void onComplete() {
            }

            // Each emission is forwarded separately, so each list the Observable emits reaches the
            // view through its own setData call.
            public void onNext(List<Absent> response) {
                DataPendidikanListContract.InteractorOutput listOutput = DataPendidikanListInteractor.this.output;
                if (listOutput != null) {
                    listOutput.onSuccessGetData(response);
                }

            }

            // A RestException keeps its own code, and a null message becomes "There is an error".
            // Any other error gets code 999 and its message, with the same fallback when absent.
            public void onError(Throwable e) {
                e.printStackTrace();
                int errorCode;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                    errorCode = 999;
                }

                DataPendidikanListContract.InteractorOutput listOutput = DataPendidikanListInteractor.this.output;
                if (listOutput != null) {
                    listOutput.onFailedAPI(errorCode, message);
                }

            }
        };
        dataPendidikan.subscribe(observer);
        // Tracking the observer lets dispose stop any callback that has not arrived yet.
        compositeDisposable.add(observer);
    }

    public final DataPendidikanListContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(DataPendidikanListContract.InteractorOutput output) {
        this.output = output;
    }

    public void onDestroy() {
        // RxJava disposes anything added to a disposed CompositeDisposable at once, so
        // onRestartDisposable must run before the API is called again.
        this.disposable.dispose();
    }

    public void onRestartDisposable() {
        this.disposable.dispose();
        // The fresh container accepts new observers while the old calls stay cancelled.
        this.disposable = new CompositeDisposable();
    }

    public DataPendidikanListInteractor(DataPendidikanListContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }
}
