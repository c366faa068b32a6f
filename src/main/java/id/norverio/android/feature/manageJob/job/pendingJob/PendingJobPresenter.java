/*
 * Wires the pending-job View to a PendingJobInteractor that fetches jobs with status "process".
 * onViewCreated calls loadTransaction, which hands the stored context, JobRestModel and status to
 * the interactor. The presenter is the interactor's output, so onSuccessGetJob and onFailedAPI
 * pass results unchanged to the View, and onDestroy cancels requests still running.
 */
package id.norverio.android.feature.manageJob.job.pendingJob;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public final class PendingJobPresenter extends BasePresenter<PendingJobContract.View> implements PendingJobContract.Presenter, PendingJobContract.InteractorOutput {
    private final Context context;
    private final PendingJobContract.View view;
    private PendingJobInteractor interactor;
    private JobRestModel jobRestModel;
    private String status;

    public PendingJobPresenter(Context context, PendingJobContract.View view) {
        this.context = context;
        this.view = view;
        this.interactor = new PendingJobInteractor(this);
        this.jobRestModel = new JobRestModel(this.context);
        // This status string is the filter passed to JobRestModel.gets on every load of this
        // screen.
        this.status = "process";
    }

    public final Context getContext() {
        return this.context;
    }

    public final PendingJobContract.View getView() {
        return this.view;
    }

    public void onViewCreated() {
        this.loadTransaction();
    }

    public void loadTransaction() {
        this.interactor.callGetHistoryAPI(this.context, this.jobRestModel, this.status);
    }

    public void onSuccessGetJob(List<Job> list) {
        this.view.setData(list);
    }

    public void onFailedAPI(int code, String msg) {
        this.view.showErrorMessage(code, msg);
    }

    public void onDestroy() {
        this.interactor.onDestroy();
    }
}
