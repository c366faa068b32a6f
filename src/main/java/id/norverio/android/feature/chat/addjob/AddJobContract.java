/*
 * Declares the four roles of the add-job screen and how calls move between them. The view passes
 * user input to the presenter. The presenter asks the interactor for the staff list or to add a
 * job. The interactor reports back through InteractorOutput, and the presenter then updates the
 * view.
 */
package id.norverio.android.feature.chat.addjob;

import android.content.Context;
import android.content.Intent;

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

public interface AddJobContract {
    interface View extends BaseViewImpl {
        void setStaffName(String storeName);

        void openStaff(String title, List<DialogModel> list, DialogModel type);

        void showMessage(int code, String message);

        void onClose(Job data);
    }

    interface Presenter extends BasePresenterImpl<View> {

        /**
         * AddJobActivity passes the intent that launched it.
         */
        void onViewCreated(Intent intent);

        void onCheckStore();

        void setSelectedStaff(DialogModel data);

        void onCheck(
                String jobname,
                String jobdetail
        );

        void setLevel(String level);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {

        void callGetStoressAPI(Context context, StaffRestModel restModel);

        /**
         * No token is passed here. The shown implementation reads it from the session itself.
         */
        void callAddAPI(
                Context context,
                JobRestModel restModel,
                String jobname,
                String jobdetail,
                String jobfrom
        );

        void onDestroy();

        /**
         * In AddJobInteractor this cancels pending requests and starts a new container for later
         * ones.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onSuccessAdd(List<Job> item);

        void onFailedAPI(int code, String message);

        void onSuccessGetStore(List<Staff> item);

    }
}
