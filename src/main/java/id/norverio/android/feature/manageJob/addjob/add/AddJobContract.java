/*
 * Declares the contract between the add-job screen's layers. The View forwards user actions to the
 * Presenter, and the Presenter asks the Interactor for network calls. The Interactor reports back
 * through InteractorOutput, which the Presenter implements, and the Presenter then updates the
 * View.
 */
package id.norverio.android.feature.manageJob.addjob.add;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface AddJobContract {

    interface Interactor extends BaseInteractorImpl {
        void callAddAPI(
                Context context,
                JobRestModel model,
                String note,
                String detail,
                String operator
        );

        /**
         * Fetches the staff list. The result arrives through onSuccessGetStore.
         */
        void callGetStoressAPI(Context context, StaffRestModel restModel);

        void onDestroy();

        /**
         * Disposes the current subscriptions and starts an empty container, so later calls can
         * still be tracked.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAdd(String message);

        void onSuccessGetStore(List<Staff> list);

        /**
         * Shared by both calls. Carries a numeric code and a message.
         */
        void onFailedAPI(int error, String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onCheck(
                String note,
                String detail
        );

        void onDestroy();

        void setSelectedStaff(DialogModel data);

        void setLevel(String level);

        void onCheckStore();
    }

    interface View extends BaseViewImpl {
        void showMessage(int status, String msg);

        void onClose(int response);

        /**
         * The staff argument is the current selection, or null when none has been chosen yet.
         */
        void openStaff(String title, List<DialogModel> list, DialogModel staff);

        void setStaffName(String value);
    }

}
