/*
 * Defines the four roles of the task list screen and the path between them. The View asks the
 * Presenter to load or confirm tasks, and the Presenter drives the Interactor's API calls. The
 * Interactor reports back through InteractorOutput, which the Presenter implements and forwards to
 * View methods, with errors arriving as an integer code plus a message.
 */
package id.norverio.android.feature.tugas.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public interface TugasListContract {

    interface View extends BaseViewImpl {
        void setNews(List<Job> list);

        void openViewNewsPage(Job data);

        void openSuccessPage();

        void reloadData();

        void showErrorMessage(int errorCode, String message);

        void showSuccessMessage(String message);

        void setData(List<Job> list);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void loadNews();

        void onViewCreated();

        void onDestroy();

        void onJob(Job data);
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Fetches the task list for the stored session token; the result arrives through
         * InteractorOutput.onSuccessGetNews.
         */
        void callGetSurahAPI(Context context, JobRestModel restModel);

        void onJobAPI(Context context, JobRestModel restModel, String id_tugas);

        void onDestroy();

        /**
         * Cancels running calls and starts a fresh container so that later calls can still be
         * made.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetNews(List<Job> list);

        void onFailedAPI(int errorCode, String msg);

        void onSuccessGetTugas();
    }
}
