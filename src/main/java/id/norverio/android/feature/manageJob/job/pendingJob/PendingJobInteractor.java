package id.norverio.android.feature.manageJob.job.pendingJob;

import android.content.Context;

import f.a.d_2;
import f.a.j.a;

import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

/**
 * Fetches jobs for one status and hands the list or the failure to the output, which may be null.
 */
public final class PendingJobInteractor implements PendingJobContract.Interactor {
    private PendingJobContract.InteractorOutput output;
    private a disposable;
    private final AppSession appSession;

    public PendingJobInteractor(PendingJobContract.InteractorOutput output) {
        this.output = output;
        this.disposable = new a();
        this.appSession = new AppSession();
    }


    @Override
    public void callGetHistoryAPI(final Context context, final JobRestModel jobRestModel, String status) {
        String token =this.appSession.getToken(context);


        a compositeDisposable = this.disposable;
        // With no stored token this throws in the caller before a request exists. Neither onError
        // nor onFailedAPI sees it.
        Objects.requireNonNull(token);
        d_2<List<Job>> observable = jobRestModel.gets(token, status);
        f.a.m.a<List<Job>> disposableObserver = new f.a.m.a<List<Job>>() {
                    @Override
                    public void onNext(List<Job> response) {
                        // The output is looked up when data arrives, so clearing it with
                        // setOutput(null) discards results.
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
                        // A RestException keeps its own code. If it has no message, a fixed text
                        // is used instead.
                        if (e instanceof RestException) {
                            errorCode = ((RestException)e).getErrorCode();
                            errorMessage = e.getMessage();
                            if (errorMessage == null) {
                                errorMessage = "There is an error";
                            }
                        } else {
                            // Other errors always get code 999, and a null message turns into the
                            // text "null".
                            errorMessage = String.valueOf(e.getMessage());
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
        observable.b(disposableObserver);
        compositeDisposable.b(disposableObserver);
    }

    /**
     * Keeps the same container, whereas onRestartDisposable puts a new one in place.
     */
    public void onDestroy() {
        this.disposable.e();
    }

    // Disposes the current subscriptions and starts a fresh container
    public void onRestartDisposable() {
        this.disposable.e();
        this.disposable = new a();
    }

    public final PendingJobContract.InteractorOutput getOutput() {
        return this.output;
    }

    public final void setOutput(PendingJobContract.InteractorOutput output) {
        this.output = output;
    }
}
