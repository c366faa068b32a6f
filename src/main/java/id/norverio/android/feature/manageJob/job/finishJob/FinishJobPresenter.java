/*
 * Drives the finished-jobs screen: when the view is created, it asks its interactor for jobs with
 * the fixed status "finish" and relays the outcome. It acts as the interactor's output, so a list
 * goes to View.setData and a failure goes to View.showErrorMessage unchanged. onDestroy cancels
 * pending requests through the interactor.
 */
package id.norverio.android.feature.manageJob.job.finishJob;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public final class FinishJobPresenter extends BasePresenter<FinishJobContract.View>
        implements FinishJobContract.Presenter, FinishJobContract.InteractorOutput {

    private final Context context;
    private final FinishJobContract.View view;
    private FinishJobInteractor interactor;
    private JobRestModel dataOrderRestModel;
    private String status;

    public FinishJobPresenter(Context context, FinishJobContract.View view) {
        this.context = context;
        this.view = view;
        // Passing this makes the presenter the receiver of onSuccessGetJob and onFailedAPI.
        interactor = new FinishJobInteractor(this);
        dataOrderRestModel = new JobRestModel(context);
        status = "finish";
    }

    public final Context getContext() {
        return context;
    }

    public final FinishJobContract.View getContractView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        loadTransaction();
    }

    @Override
    public void loadTransaction() {
        // Each call starts a new request; earlier requests are not cancelled here.
        interactor.callGetHistoryAPI(context, dataOrderRestModel, status);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showErrorMessage(code, msg);
    }

    @Override
    public void onSuccessGetJob(List<Job> list) {
        view.setData(list);
    }

}
