/*
 * Declares the roles of the pending-job screen and how data passes between them. The View starts
 * the Presenter, the Presenter asks the Interactor to fetch jobs, and the Interactor replies
 * through InteractorOutput. The Presenter hands lists to setData and failures to showErrorMessage.
 */
package id.norverio.android.feature.manageJob.job.pendingJob;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public interface PendingJobContract {

    interface View extends BaseViewImpl {
        void setData(List<Job> lists);
        void reloadData();
        void showErrorMessage(int code, String msg);
        void openDetail(String detailId);

    }

    interface Presenter extends BasePresenterImpl<PendingJobContract.View> {
        void onDestroy();
        void loadTransaction();
        void onViewCreated();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetJob(List<Job> list);
        /**
         * The code is the RestException error code, or 999 for any other failure, as
         * PendingJobInteractor builds it.
         */
        void onFailedAPI(int code, String msg);
    }

    interface Interactor extends BaseInteractorImpl {
        void onDestroy();
        void onRestartDisposable();
        void callGetHistoryAPI(Context context, JobRestModel jobRestModel, String status);
    }
}
