/*
 * Sends the two activity-report REST requests as RxJava observables and passes the results back to
 * the presenter through InteractorOutput. Each call reads a fresh token from AppSession,
 * subscribes a DisposableObserver, and adds that observer to one shared CompositeDisposable, so
 * onDestroy can cancel every pending request at once. Success forwards the payload. Failure is
 * reduced to a code and a message before reaching onFailedAPI. The output is read through
 * getOutput when each callback fires, so changing it with setOutput affects requests already in
 * flight.
 */
package id.norverio.android.feature.laporanAktivitas.precense;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.Message;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class LaporanAktivitasInteractor implements LaporanAktivitasContract.Interactor {

    /**
     * The receiver of all results; it can be swapped or cleared with setOutput, and a null value
     * makes callbacks drop their results.
     */
    private LaporanAktivitasContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public LaporanAktivitasInteractor(LaporanAktivitasContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callAddAPI(
        Context context,
        JobRestModel model,
        String detail,
        String nama_aktivitas,
        String type,
        String imageFile
    ) {
        // The token is looked up on every call rather than stored, so a token changed in the
        // session is used by the next request.
        String token = appSession.getToken(context);
        Observable<Message> request = model.addLaporanAktivitas(
                token, detail,
                nama_aktivitas, type, imageFile);
        // Only the server message text is forwarded on success; onComplete does nothing because
        // onNext already carries the result.
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message response) {
                LaporanAktivitasContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessAdd(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                int errCode;
                String errMessage;
                e.printStackTrace();
                // A RestException supplies its own server error code; any other throwable falls
                // through to the generic code below.
                if (e instanceof RestException) {
                    errCode = ((RestException) e).getErrorCode();
                    // A RestException without a message still gets readable text. Other errors
                    // get the same fallback.
                    errMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    // Code 999 is the same code the presenter uses for its own validation
                    // messages, so the view handles both the same way.
                    errCode = 999;
                    errMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                LaporanAktivitasContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errCode, errMessage);
                }
            }

            @Override
            public void onComplete() {}
        };
        // The observer is added to the composite after subscribing, so onDestroy or
        // onRestartDisposable can cancel the request.
        request.subscribe(observer);
        disposable.add(observer);
    }


    @Override
    public void callGetStoressAPI(Context context, EventRestModel restModel) {

        String token = appSession.getToken(context);
        // The event list is forwarded unchanged; the output decides what an empty list means.
        Observable<List<Event>> request = restModel.getListActivity(token);
        DisposableObserver<List<Event>> observer = new DisposableObserver<List<Event>>() {
            @Override
            public void onNext(List<Event> response) {
                LaporanAktivitasContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetStore(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                int errCode;
                String errMessage;
                e.printStackTrace();
                if (e instanceof RestException) {
                    errCode = ((RestException) e).getErrorCode();
                    errMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    errCode = 999;
                    errMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                LaporanAktivitasContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errCode, errMessage);
                }
            }

            @Override
            public void onComplete() {}
        };
        request.subscribe(observer);
        disposable.add(observer);
    }

    public final LaporanAktivitasContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(LaporanAktivitasContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // Once disposed, a CompositeDisposable disposes anything added later, so calls made after
        // this deliver nothing until onRestartDisposable runs.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Drop the old subscriptions and start with a fresh container
        disposable.dispose();
        // A new container is required because the disposed one cannot take new subscriptions.
        disposable = new CompositeDisposable();
    }
}
