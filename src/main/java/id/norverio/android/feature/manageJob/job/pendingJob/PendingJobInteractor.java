/*
 * Fetches jobs of one status from JobRestModel with the session token and reports either the list
 * or an error code and message to its InteractorOutput. Each call subscribes a new observer and
 * holds it in a CompositeDisposable. onDestroy can then cancel pending requests, and
 * onRestartDisposable can install a new container for later calls. The output is looked up through
 * getOutput only when a result arrives, so results in flight are dropped once setOutput(null) is
 * called.
 */
package id.norverio.android.feature.manageJob.job.pendingJob;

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
public final class PendingJobInteractor implements PendingJobContract.Interactor {
    private PendingJobContract.InteractorOutput output;
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public PendingJobInteractor(PendingJobContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new CompositeDisposable();
        this.appSession = new AppSession();
    }


    @Override
    public void callGetHistoryAPI(final Context context, final JobRestModel jobRestModel, String status) {
        String token =this.appSession.getToken(context);


        CompositeDisposable compositeDisposable = this.disposable;
        // With no token this throws NullPointerException before any request is made, so the caller
        // sees an exception and onFailedAPI is never called.
        Objects.requireNonNull(token);
        Observable<List<Job>> observable = jobRestModel.gets(token, status);
        DisposableObserver<List<Job>> disposableObserver = new DisposableObserver<List<Job>>() {
                    @Override
                    public void onNext(List<Job> response) {
                        PendingJobContract.InteractorOutput interactorOutput = PendingJobInteractor.this.getOutput();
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
                            // Server failures keep their own error code; only a null message is
                            // swapped for the fixed text.
                            errorCode = ((RestException)e).getErrorCode();
                            errorMessage = e.getMessage();
                            if (errorMessage == null) {
                                errorMessage = "There is an error";
                            }
                        } else {
                            // Other errors always get code 999, and a null message turns into the
                            // same text.
                            errorMessage = e.getMessage() != null ? e.getMessage() : "There is an error";
                            errorCode = 999;
                        }

                        PendingJobContract.InteractorOutput interactorOutput = PendingJobInteractor.this.getOutput();
                        if (interactorOutput != null) {
                            interactorOutput.onFailedAPI(errorCode, errorMessage);
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                };
        // Subscribing happens before the observer is added to the container, which is used only to
        // dispose it later.
        observable.subscribe(disposableObserver);
        compositeDisposable.add(disposableObserver);
    }

    public void onDestroy() {
        // Once disposed, the container disposes any observer later added to it immediately, so
        // further calls need onRestartDisposable first to get results.
        this.disposable.dispose();
    }

    // Disposes the current subscriptions and starts a fresh container
    public void onRestartDisposable() {
        this.disposable.dispose();
        // A new container is required because the disposed one would dispose every observer added
        // to it at once.
        this.disposable = new CompositeDisposable();
    }

    public final PendingJobContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(PendingJobContract.InteractorOutput output) {
        this.output = output;
    }
}
