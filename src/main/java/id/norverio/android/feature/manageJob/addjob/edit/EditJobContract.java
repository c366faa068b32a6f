/*
 * Declares the four roles of the edit-job screen: the view shows data and outcomes, the presenter
 * takes user input, the interactor makes the network calls, and the interactor output receives
 * their results. Calls flow from view to presenter to interactor, and results come back through
 * the output to the presenter and then to the view.
 */
package id.norverio.android.feature.manageJob.addjob.edit;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.job.Job;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface EditJobContract {

    /**
     * Callbacks the presenter uses to fill the form, show the staff picker and report the outcome
     * of an edit.
     */
    interface View extends BaseViewImpl {

        void onClose(int resultCode, @Nullable Job data);

        void openStaff(@NotNull String title, @NotNull List<DialogModel> list,
                          @Nullable DialogModel selected);

        void setStaff(@Nullable String note, @Nullable String detail);

        void setStaffName(@Nullable String name);

        void showMessage(int code, @Nullable String message);
    }

    /**
     * Entry points the activity calls; onViewCreated receives the intent that launched the screen.
     */
    interface Presenter extends BasePresenterImpl<EditJobContract.View> {

        void onCheck(String catatan, String detail);

        void onCheckStaff();

        void onDestroy();

        void onViewCreated(Intent intent);

        void setLevel(String level);

        void setSelectedStore(DialogModel data);
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Sends the edited note and detail, with the chosen operator, for the job with the given
         * id.
         */
        void callEditAPI(Context context, JobRestModel restModel, String id, String note, String detail, String operator);

        void callGetStoressAPI(Context context, StaffRestModel restModel);

        void onDestroy();

        /**
         * Disposes the pending calls and starts a fresh container, so later calls can still run.
         */
        void onRestartDisposable();

    }

    /**
     * Results of the interactor calls, reported back to the presenter.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, @Nullable String message);

        void onSuccessEdit(@Nullable String message);

        void onSuccessGetStore(@Nullable List<Staff> data);
    }

}
