/*
 * Runs the two network calls for the staff-document add screen, one that uploads a named file and
 * one that fetches the activity list, and hands each result to the presenter through the output
 * interface. Each call reads the session token, subscribes an observer to the request and adds
 * that observer to a shared CompositeDisposable, so onDestroy or onRestartDisposable cancels every
 * pending call at once. Results and errors are delivered only while an output is attached; errors
 * are turned into a code and a non-null message before being passed on.
 */
package id.norverio.android.feature.dataBerkasPegawai.add;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;


import id.norverio.android.models.Message;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

import io.reactivex.observers.DisposableObserver;
public final class BerkasPegawaiInteractor implements BerkasPegawaiContract.Interactor {
    /**
     * The receiver of all results; setOutput may replace it, and a null output makes every result
     * and error be dropped silently.
     */
    private BerkasPegawaiContract.InteractorOutput output;

    /**
     * Holds every observer subscribed by this interactor; it is replaced, not cleared, by
     * onRestartDisposable.
     */
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public BerkasPegawaiInteractor(BerkasPegawaiContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    public final BerkasPegawaiContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(BerkasPegawaiContract.InteractorOutput output) {
        this.output = output;
    }

    /**
     * After this the composite stays disposed, and RxJava disposes any observer added to a
     * disposed composite straight away, so calls made later are cancelled at once.
     */
    public void onDestroy() {
        this.disposable.dispose();
    }

    /**
     * Cancels every pending call, then installs a fresh composite so that new calls can still be
     * tracked.
     */
    public void onRestartDisposable() {
        this.disposable.dispose();
        this.disposable = new CompositeDisposable();
    }


    public void callAddAPI(Context context, JobRestModel restModel, String nama_aktivitas, String path) {
        String token = appSession.getToken(context);
        // Captures the composite current at call time; the observer is added to this one even if
        // the field is swapped later.
        CompositeDisposable disposable = this.disposable;
        // The token, the document name and the absolute file path from the presenter go into the
        // upload request together.
        Observable<Message> request = restModel.addBerkas(token,nama_aktivitas,path);
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            public void onNext(Message response) {
                // The output is read when the response arrives, not when the call starts, so a
                // setOutput in between changes who gets the result.
                BerkasPegawaiContract.InteractorOutput output = BerkasPegawaiInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessAdd(response.getMessage());
                }

            }

            // REST errors keep their code and get a fixed text when the message is null. Any other
            // error maps to code 999, with the same fixed text for a null message.
            public void onError(Throwable e) {
                e.printStackTrace();
                String msg;
                int code;
                if (e instanceof RestException) {
                    code = ((RestException)e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    code = 999;
                }

                BerkasPegawaiContract.InteractorOutput output = BerkasPegawaiInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }

            }

            public void onComplete() {
            }
        };
        // The observer is subscribed first and only then added to the composite for cancellation.
        request.subscribe(observer);
        disposable.add(observer);
    }

    /**
     * Fetches the activity list; a successful list goes to onSuccessGetStore, where an empty list
     * is reported as a message.
     */
    public void callGetStoressAPI(Context context, EventRestModel eventRestModel) {
        String token = this.appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Observable<List<Event>> request = eventRestModel.getListActivity(token);
        DisposableObserver<List<Event>> observer = new DisposableObserver<List<Event>>() {
            public void onNext(List<Event> response) {
                BerkasPegawaiContract.InteractorOutput output = BerkasPegawaiInteractor.this.getOutput();
                if (output != null) {
                    output.onSuccessGetStore(response);
                }

            }

            // Maps errors exactly as callAddAPI does: a RestException keeps its own code, anything
            // else becomes 999.
            public void onError(Throwable e) {
                e.printStackTrace();
                String msg;
                int code;
                if (e instanceof RestException) {
                    code = ((RestException)e).getErrorCode();
                    msg = e.getMessage();
                    if (msg == null) {
                        msg = "There is an error";
                    }
                } else {
                    msg = e.getMessage() != null ? e.getMessage() : "There is an error";
                    code = 999;
                }

                BerkasPegawaiContract.InteractorOutput output = BerkasPegawaiInteractor.this.getOutput();
                if (output != null) {
                    output.onFailedAPI(code, msg);
                }

            }

            public void onComplete() {
            }
        };
        request.subscribe(observer);
        disposable.add(observer);
    }
}
