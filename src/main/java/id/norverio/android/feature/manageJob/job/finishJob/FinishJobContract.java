/*
 * Defines the view, presenter and interactor roles for the finished-jobs screen and how results
 * flow back. The presenter asks the interactor for jobs, and the interactor reports a job list or
 * an error code with a message to its InteractorOutput. The presenter passes these on to the View
 * through setData or showErrorMessage.
 */
package id.norverio.android.feature.manageJob.job.finishJob;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public interface FinishJobContract {

    interface Presenter extends BasePresenterImpl<View> {
        void loadTransaction();
        void onDestroy();
        void onViewCreated();
    }

    interface View extends BaseViewImpl {
        void setData(List<Job> data);
        void reloadData();
        void openDetail(String id);
        void showErrorMessage(int code, String msg);
    }

    interface Interactor extends BaseInteractorImpl {
        void onDestroy();
        void onRestartDisposable();
        /**
         * status selects which jobs are requested; the presenter passes "finish".
         */
        void callGetHistoryAPI(Context context, JobRestModel GetOrder, String status);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetJob(List<Job> list);
        void onFailedAPI(int code, String msg);
    }
}
