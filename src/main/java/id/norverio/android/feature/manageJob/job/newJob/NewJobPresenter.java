/*
 * Wires the new-job View to a NewJobInteractor that fetches jobs with status "pending".
 * onViewCreated calls loadTransaction, which passes the stored context, JobRestModel and status to
 * the interactor. The presenter registers itself as the interactor's output. onSuccessGetJob and
 * onFailedAPI therefore forward results unchanged to the View, and onDestroy cancels requests
 * still running.
 */
package id.norverio.android.feature.manageJob.job.newJob;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public final class NewJobPresenter extends BasePresenter<NewJobContract.View> implements NewJobContract.Presenter, NewJobContract.InteractorOutput {
    private final Context context;
    private final NewJobContract.View view;
    private NewJobInteractor interactor;
    private JobRestModel jobRestModel;
    private String status;

    public NewJobPresenter(Context context, NewJobContract.View view) {
        this.context = context;
        this.view = view;
        this.interactor = new NewJobInteractor(this);
        this.jobRestModel = new JobRestModel(this.context);
        // This status string is the filter sent to JobRestModel.gets on every load.
        this.status = "pending";
    }

    public final Context getContext() {
        return this.context;
    }

    public final NewJobContract.View getView() {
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
