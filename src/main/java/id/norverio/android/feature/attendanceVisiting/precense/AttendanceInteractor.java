/*
 * Sends a visit record with its photo through the job REST model and reports the outcome to an
 * output listener. callAddAPI stamps the session token onto the request, subscribes an observer
 * and keeps it in a CompositeDisposable, so onDestroy or onRestartDisposable cancels pending
 * calls. Success and failure are forwarded only while an output is set, and setOutput(null)
 * silently drops them.
 */
package id.norverio.android.feature.attendanceVisiting.precense;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.Message;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.job.RequestVisiting;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import io.reactivex.observers.DisposableObserver;
public final class AttendanceInteractor implements AttendanceContract.Interactor {
    private final AppSession appSession;
    private AttendanceContract.InteractorOutput output;
    /**
     * onRestartDisposable replaces this field because a disposed CompositeDisposable disposes
     * anything added to it at once.
     */
    private CompositeDisposable disposable;

    public final AttendanceContract.InteractorOutput getOutput() {
        return this.output;
    }

    public AttendanceInteractor(AttendanceContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }

    public void onDestroy() {
        this.disposable.dispose();
    }

    public void callAddAPI(Context context, final JobRestModel model, RequestVisiting req, String imagePath) {
        req.setKey(appSession.getToken(context));
        // Captures the composite that is current at call time, so this observer stays tracked by
        // that one even if the field is swapped afterwards.
        final CompositeDisposable disposableOwn = this.disposable;
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onComplete() {


            }

            public void onError(Throwable e) {
                e.printStackTrace();
                // These are the defaults when the error carries no code or text. A RestException
                // replaces the code, and any error with a non-null message replaces the text.
                int code = 999;
                String msg = "There is an error";
                if (e instanceof RestException) {
                    code = ((RestException) e).getErrorCode();
                    if (e.getMessage() != null)
                        msg = e.getMessage();
                } else {
                    // A null message keeps the default text here.
                    if (e.getMessage() != null)
                        msg = e.getMessage();
                }
                AttendanceContract.InteractorOutput interactorOutput = AttendanceInteractor.this.getOutput();
                if (interactorOutput != null) {
                    interactorOutput.onFailedAPI(code, msg);
                }

            }

            public void onNext(Message response) {
                AttendanceContract.InteractorOutput interactorOutput = AttendanceInteractor.this.getOutput();
                if (interactorOutput != null) {
                    interactorOutput.onSuccessAdd(response.getMessage());
                }
            }
        };
        Observable<Message> observable = model.addVisiting(req, imagePath);
        observable.subscribe(observer);
        // The observer is added after subscribing, so disposing the composite later cancels it.
        disposableOwn.add(observer);
    }

    public final void setOutput(AttendanceContract.InteractorOutput interactorOutput) {
        this.output = interactorOutput;
    }
}
