/*
 * Runs the two network calls of the task list: fetching the tasks and marking one task as done,
 * each with the token stored in AppSession. Each call subscribes an observer and adds it to a
 * shared CompositeDisposable, so onDestroy or onRestartDisposable can cancel all pending calls at
 * once. Results and errors go to the InteractorOutput, which receives the task list, a bare
 * success signal, or an error code and message.
 */
package id.norverio.android.feature.tugas.list;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;


import id.norverio.android.models.Message;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class TugasListInteractor implements TugasListContract.Interactor {

    private final AppSession appSession;
    /**
     * Not final because onRestartDisposable swaps in a new container; a disposed
     * CompositeDisposable disposes anything added to it later.
     */
    private CompositeDisposable disposable;
    /**
     * Checked for null before every callback, so setting it to null through setOutput silences
     * results that are still in flight.
     */
    private TugasListContract.InteractorOutput output;

    public TugasListInteractor(TugasListContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }

    public final TugasListContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(TugasListContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetSurahAPI(Context context, JobRestModel restModel) {
        // A missing token throws NullPointerException before any request is built, so this may
        // only be called while a session token is stored.
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        Observable<List<Job>> tugas = restModel.getTugas(token);

        DisposableObserver<List<Job>> observer = new DisposableObserver<List<Job>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<Job> response) {
                // Runs once per emitted list, and each emission, including an empty list, is
                // forwarded unchanged.
                TugasListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetNews(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int errorCode;
                String message;

                // A RestException keeps its own code and gets a fallback text when its message is
                // null. Any other error becomes code 999, with the same fallback.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    errorCode = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                TugasListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }
        };
        tugas.subscribe(observer);
        // Tracking the observer lets onDestroy and onRestartDisposable cancel the request; if the
        // container is already disposed, the observer is disposed as soon as it is added.
        disposable.add(observer);
    }

    @Override
    public void onRestartDisposable() {
        // A disposed CompositeDisposable cannot be reused, so a new one is created for later
        // calls.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Disposes without replacing the container, so any call made afterwards is cancelled as
        // soon as its observer is added.
        disposable.dispose();
    }

    @Override
    public void onJobAPI(Context context, JobRestModel restModel, String id_tugas) {
        String token = appSession.getToken(context);
        CompositeDisposable disposable = this.disposable;
        Objects.requireNonNull(token);
        // The id names the task being confirmed. The response body is never read; only its arrival
        // triggers onSuccessGetTugas.
        Observable<Message> sendTugas = restModel.getSendTugas(token, id_tugas);

        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Message response) {
                TugasListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onSuccessGetTugas();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int errorCode;
                String message;

                // Errors from both calls reach the same onFailedAPI, so the View cannot tell
                // whether listing or confirming failed.
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    message = e.getMessage();
                    if (message == null) {
                        message = "There is an error";
                    }
                } else {
                    errorCode = 999;
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }

                TugasListContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }
        };
        sendTugas.subscribe(observer);
        disposable.add(observer);
    }
}
