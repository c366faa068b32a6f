/*
 * Fetches jobs of one status from JobRestModel using the session token, then reports either the
 * list or an error code and message to its InteractorOutput. Each call subscribes a new observer
 * and keeps it in a CompositeDisposable. That lets onDestroy cancel requests still running, and
 * lets onRestartDisposable swap in a new container for later calls. The output is read through
 * getOutput only when a result arrives, so results still in flight are dropped after
 * setOutput(null).
 */
package id.norverio.android.feature.manageJob.job.newJob;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

import io.reactivex.observers.DisposableObserver;
public final class NewJobInteractor implements NewJobContract.Interactor {
    private NewJobContract.InteractorOutput output;
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public NewJobInteractor(NewJobContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }


    @Override
    public void callGetHistoryAPI(final Context context, final JobRestModel jobRestModel, String status) {
        String token =this.appSession.getToken(context);


        CompositeDisposable compositeDisposable = this.disposable;
        // A missing token throws NullPointerException here, before any request is made, so that
        // case never reaches onFailedAPI.
        Objects.requireNonNull(token);
        Observable<List<Job>> observable = jobRestModel.gets(token, status);
        DisposableObserver<List<Job>> disposableObserver = new DisposableObserver<List<Job>>() {
                    @Override
                    public void onNext(List<Job> response) {
                        NewJobContract.InteractorOutput interactorOutput = NewJobInteractor.this.getOutput();
                        if (interactorOutput != null) {
                            interactorOutput.onSuccessGetJob(response);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        int errorCode;
                        String errorMessage;
                        if (e instanceof RestException) {
                            // Server-side failures keep their own error code; only the message
                            // falls back to the fixed text when it is null.
                            errorCode = ((RestException)e).getErrorCode();
                            errorMessage = e.getMessage();
                            if (errorMessage == null) {
                                errorMessage = "There is an error";
                            }
                        } else {
                            // Any other error gets code 999. A null message becomes the same fixed
                            // text.
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                            errorCode = 999;
                        }

                        NewJobContract.InteractorOutput interactorOutput = NewJobInteractor.this.getOutput();
                        if (interactorOutput != null) {
                            interactorOutput.onFailedAPI(errorCode, errorMessage);
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                };
        // The observer is subscribed before it joins the container; the container is used only for
        // later disposal.
        observable.subscribe(disposableObserver);
        compositeDisposable.add(disposableObserver);
    }

    public void onDestroy() {
        // After this, any observer added to the disposed container is disposed at once, so later
        // calls need onRestartDisposable first to keep their results.
        this.disposable.dispose();
    }

    // Disposes the current subscriptions and starts a fresh container
    public void onRestartDisposable() {
        this.disposable.dispose();
        // A fresh container is needed because the disposed one would dispose every observer added
        // to it right away.
        this.disposable = new CompositeDisposable();
    }

    public final NewJobContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(NewJobContract.InteractorOutput output) {
        this.output = output;
    }
}
