/*
 * Declares the roles of the new-job screen and the path between them. The View triggers the
 * Presenter, the Presenter asks the Interactor to fetch jobs, and the Interactor answers through
 * InteractorOutput. The Presenter then forwards lists to setData and failures to showErrorMessage.
 */
package id.norverio.android.feature.manageJob.job.newJob;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public interface NewJobContract {

    interface View extends BaseViewImpl {
        void setData(List<Job> lists);
        void reloadData();
        void showErrorMessage(int code, String msg);
        void openDetail(String detailId);

    }

    interface Presenter extends BasePresenterImpl<View> {
        void onDestroy();
        void loadTransaction();
        void onViewCreated();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetJob(List<Job> list);
        /**
         * The code is a RestException's error code, or 999 for any other failure, as produced by
         * NewJobInteractor.
         */
        void onFailedAPI(int code, String msg);
    }

    interface Interactor extends BaseInteractorImpl {
        void onDestroy();
        void onRestartDisposable();
        void callGetHistoryAPI(Context context, JobRestModel jobRestModel, String status);
    }
}
