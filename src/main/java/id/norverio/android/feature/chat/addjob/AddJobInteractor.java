/*
 * Runs the add-job screen's two requests, fetching the staff list and adding a job, and passes
 * each result or failure to the InteractorOutput. Both read the session token and throw
 * NullPointerException through requireNonNull if it is missing, before anything is sent. Every
 * observer goes into one shared CompositeDisposable, so onDestroy cancels all pending requests.
 * onRestartDisposable replaces the disposed container so new requests can be tracked again. Both
 * requests map errors the same way: 999 for failures that are not a RestException, otherwise the
 * exception's own code.
 */
package id.norverio.android.feature.chat.addjob;

import android.content.Context;


import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.AppSession;

import java.util.List;
import java.util.Objects;

public final class AddJobInteractor implements AddJobContract.Interactor {

    /**
     * Checked for null in each callback, so clearing it through setOutput drops later results
     * without error.
     */
    private AddJobContract.InteractorOutput output;
    private CompositeDisposable disposable;
    private final AppSession appSession;

    public AddJobInteractor(AddJobContract.InteractorOutput output) {
        this.output = output;
        disposable = new CompositeDisposable();
        appSession = new AppSession();
    }

    public final AddJobContract.InteractorOutput getOutput() {
        return output;
    }

    public final void setOutput(AddJobContract.InteractorOutput output) {
        this.output = output;
    }

    @Override
    public void callGetStoressAPI(Context context, StaffRestModel restModel) {
        String token = appSession.getToken(context);

        // A missing token throws here, so no request is made and the exception reaches the caller.
        Observable<List<Staff>> staffs = restModel.gets(Objects.requireNonNull(token));
        DisposableObserver<List<Staff>> observer = new DisposableObserver<List<Staff>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // Non-REST failures get code 999. REST failures keep their own code. Either way a
                // missing message falls back to "There is an error".
                int errorCode = !(e instanceof RestException)
                        ? 999
                        : ((RestException) e).getErrorCode();
                String message = !(e instanceof RestException)
                        ? (e.getMessage() != null ? e.getMessage() : "There is an error")
                        : (e.getMessage() != null ? e.getMessage() : "There is an error");
                AddJobContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(List<Staff> t) {
                AddJobContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The list is passed on as received. An empty list is not treated as a failure
                    // here.
                    output.onSuccessGetStore(t);
                }
            }

            @Override
            public void onComplete() {}
        };
        staffs.subscribe(observer);
        disposable.add(observer);
    }

    @Override
    public void callAddAPI(
            Context context,
            JobRestModel restModel,
            String jobname,
            String jobdetail,
            String jobfrom
    ) {
        String token = appSession.getToken(context);

        // jobname, jobdetail and jobfrom reach addJob unchanged.
        Observable<List<Job>> jobs = restModel.addJob(Objects.requireNonNull(token), jobname, jobdetail, jobfrom);
        DisposableObserver<List<Job>> observer = new DisposableObserver<List<Job>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                int errorCode = !(e instanceof RestException)
                        ? 999
                        : ((RestException) e).getErrorCode();
                String message = !(e instanceof RestException)
                        ? (e.getMessage() != null ? e.getMessage() : "There is an error")
                        : (e.getMessage() != null ? e.getMessage() : "There is an error");
                AddJobContract.InteractorOutput output = getOutput();
                if (output != null) {
                    output.onFailedAPI(errorCode, message);
                }
            }

            @Override
            public void onNext(List<Job> t) {
                AddJobContract.InteractorOutput output = getOutput();
                if (output != null) {
                    // The add request answers with a list of jobs, which is passed on as is.
                    output.onSuccessAdd(t);
                }
            }

            @Override
            public void onComplete() {}
        };
        jobs.subscribe(observer);
        disposable.add(observer);

    }

    @Override
    public void onDestroy() {
        // After this, observers added to the disposed container are disposed at once, so new
        // requests need onRestartDisposable first.
        disposable.dispose();
    }

    @Override
    public void onRestartDisposable() {
        // Disposing first stops the pending requests. The fresh container then tracks requests
        // made afterwards.
        disposable.dispose();
        disposable = new CompositeDisposable();
    }

}
