/*
 * Runs the two network calls for the add-health-record screen and turns each result into an
 * InteractorOutput callback. Each call reads the session token, asks the KesehatanRestModel for an
 * Observable, subscribes a DisposableObserver and keeps it in a shared CompositeDisposable, so
 * onDestroy or onRestartDisposable can cancel everything in flight. Success delivers the server
 * message or the list, and every error is reduced to an integer code and a message. Callbacks go
 * to whatever output is set when they fire and are skipped if it is null.
 */
package id.norverio.android.feature.kesehatanPegawai.add;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class AddKesehatanInteractor implements AddKesehatanContract.Interactor {
    /**
     * Not final because onRestartDisposable swaps in a new instance.
     */
    private CompositeDisposable disposable;
    /**
     * Mutable through setOutput; callbacks read it when they fire, not when the call starts.
     */
    private AddKesehatanContract.InteractorOutput output;
    private final AppSession appSession;

    public AddKesehatanInteractor(AddKesehatanContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public void callAddAPI(Context context, KesehatanRestModel model, String diagnosa, String keluhan, String date, String hour, String penanganan, String id_siswa, String istirahat, String kunjungan, String treatment, String nama_pasien, String type, String photo) {
        String token = appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        // The arguments go to addPegawai in the same order they arrive, so this list and the
        // presenter's call must stay aligned.
        Observable<Message> observable = model.addPegawai(token, diagnosa, keluhan, date, hour, penanganan, id_siswa, istirahat, kunjungan, treatment, nama_pasien, type, photo);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            public void onNext(Message message) {
                // Read through getOutput at delivery time, so a cleared output drops the result
                // instead of calling a presenter that is gone.
                AddKesehatanContract.InteractorOutput output = AddKesehatanInteractor.this.getOutput();
                if (output != null) {
                    // Only the message text of the response is passed on.
                    output.onSuccessAdd(message.getMessage());
                }
            }

            public void onComplete() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                // Failures that are not a RestException get code 999 and the message; a null
                // message becomes "There is an error".
                int code = 999;
                String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                // A RestException carries its own error code, which replaces the 999 default; for
                // example, a RestException with code 401 and no message yields (401, "There is an
                // error").
                if (e instanceof RestException) {
                    RestException restException = (RestException) e;
                    code = restException.getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }

                }
                AddKesehatanContract.InteractorOutput output = AddKesehatanInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }
        };
        // The observer passed to subscribe is itself the handle that is kept for cancelling.
        observable.subscribe(observer);
        // Adding the observer to the container lets dispose cancel the call. Once onDestroy has
        // disposed the container, RxJava disposes anything added later at once, so new calls made
        // after that are dropped.
        compositeDisposable.add(observer);


    }

    /**
     * Follows the same pattern as callAddAPI, but fetches the list through restModel.type and
     * reports it through onSuccessGetStore.
     */
    public void callGetStoressAPI(Context context, KesehatanRestModel restModel) {
        String token = appSession.getToken(context);
        CompositeDisposable compositeDisposable = this.disposable;
        Observable<List<Kesehatan>> observable = restModel.type(token);
        DisposableObserver<List<Kesehatan>> observer = new DisposableObserver<List<Kesehatan>>() {
            public void onNext(List<Kesehatan> list) {
                AddKesehatanContract.InteractorOutput output = AddKesehatanInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetStore(list);
                }
            }

            public void onComplete() {
            }

            public void onError(Throwable e) {
                e.printStackTrace();
                int code = 999;
                // Uses the same code and message rules as callAddAPI.
                String message = e.getMessage() != null ? e.getMessage() : "There is an error";
                if (e instanceof RestException) {
                    RestException restException = (RestException) e;
                    code = restException.getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                }
                AddKesehatanContract.InteractorOutput output = AddKesehatanInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, message);
                }
            }
        };
        observable.subscribe(observer);
        compositeDisposable.add(observer);



    }

    public final AddKesehatanContract.InteractorOutput getOutput() {
        return this.output;
    }

    public void onDestroy() {
        disposable.dispose();
    }

    public void onRestartDisposable() {
        // Disposing alone would leave a container that rejects new work, so a new one replaces it.
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public final void setOutput(AddKesehatanContract.InteractorOutput output) {
        this.output = output;
    }
}
