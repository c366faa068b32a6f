/*
 * Fetches the job list for a status from the REST model using the session token, then hands the
 * result or the error to its InteractorOutput. Each request's observer is kept in a
 * CompositeDisposable, so onDestroy or onRestartDisposable can cancel requests still in flight. An
 * error is turned into a code and a non-null message before it is passed on.
 */
package id.norverio.android.feature.manageJob.job.finishJob;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;

public final class FinishJobInteractor implements FinishJobContract.Interactor {

    /**
     * When null, results are dropped. setOutput can replace or clear it after construction.
     */
    private FinishJobContract.InteractorOutput output;
    private CompositeDisposable disposable = new CompositeDisposable();
    private final AppSession appSession = new AppSession();

    public FinishJobInteractor(FinishJobContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetHistoryAPI(Context context, JobRestModel restModel, String status) {

        // The token is read from the session on every call, so a changed login is used by the next
        // request.
        String token = appSession.getToken(context);

        DisposableObserver<List<Job>> observer = new DisposableObserver<List<Job>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<Job> response) {
                // Each emitted list goes to the output as it arrives; onComplete adds nothing.
                if (output != null) {
                    output.onSuccessGetJob(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // 999 remains the code for any error that is not a RestException.
                int errorCode = 999;
                String message;
                if (e instanceof RestException) {
                    errorCode = ((RestException) e).getErrorCode();
                    // A RestException gets default text when there is no message, and so do other
                    // errors.
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                } else {
                    message = e.getMessage() != null ? e.getMessage() : "There is an error";
                }
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }
        };
        restModel.gets(token, status).subscribe(observer);
        // Added after subscribing so that disposal covers this request. A disposed composite
        // disposes any observer added to it at once.
        disposable.add(observer);
    }

    public final FinishJobContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(FinishJobContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void onDestroy() {
        // The composite stays disposed, so observers from later calls are disposed as soon as they
        // are added, unless onRestartDisposable runs first.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        disposable.dispose();
        // A fresh composite lets new requests be tracked after the old ones are cancelled.
        disposable = new CompositeDisposable();
    }
}
