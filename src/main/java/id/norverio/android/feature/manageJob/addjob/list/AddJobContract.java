/*
 * Declares the roles of the job list screen: the view shows the list and messages, the presenter
 * handles loading, searching and deleting, the interactor makes the matching network calls, and
 * the interactor output receives their results.
 */
package id.norverio.android.feature.manageJob.addjob.list;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

public interface AddJobContract {

    /**
     * Navigation to the add and edit screens, list updates and user messages, all driven by the
     * presenter.
     */
    interface View extends BaseViewImpl {

        void openAddPage();

        void openEditPage(final Job data);

        void reloadData();

        void setData(final List<Job> list);

        void showErrorMessage(final int code, final String message);

        void showSuccessMessage(final String message);
    }

    interface Presenter extends BasePresenterImpl<AddJobContract.View> {

        /**
         * Deletes the job with the given id; a success is reported back as a message.
         */
        void delete(final String id);

        void loadData();

        void onDestroy();

        void onViewCreated();

        /**
         * Filters the list by keyword through the interactor's search call.
         */
        void search(final String keyword);
    }

    interface Interactor extends BaseInteractorImpl {

        void callDeleteAPI(Context context, JobRestModel restModel, String id);

        void callGetDataAPI(Context context, JobRestModel restModel);

        void callSearchAPI(Context context, JobRestModel restModel, String search);

        void onDestroy();

        void onRestartDisposable();

    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onFailedAPI(int code, @Nullable String message);

        void onSuccessDelete(@Nullable String message);

        /**
         * Receives both the full list and search results, with nothing to tell the two apart.
         */
        void onSuccessGetData(@Nullable List<Job> data);
    }

}
