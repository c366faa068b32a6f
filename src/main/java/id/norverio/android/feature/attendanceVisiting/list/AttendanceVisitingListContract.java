/*
 * Declares the four roles of the attendance-visiting list screen. The View asks the Presenter for
 * data, and the Presenter drives the Interactor's API calls. The Interactor reports back through
 * InteractorOutput, which the Presenter relays to the View.
 */
package id.norverio.android.feature.attendanceVisiting.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface AttendanceVisitingListContract {

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, StaffRestModel restModel);

        void callFinishAPI(Context context, StaffRestModel restModel, String id);

        /**
         * Drops pending requests but keeps the interactor usable for new calls, unlike onDestroy.
         */
        void onRestartDisposable();

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Absent> data);

        void onSuccessFinish(String message);

        /**
         * error_code is the server's code for REST failures, or a fixed fallback for any other
         * failure.
         */
        void onFailedAPI(int error_code, String error);
    }

    interface View extends BaseViewImpl {
        void setData(List<Absent> data);

        void reloadData();

        void openAddPage();

        void openEditPage(Absent data);

        void showSuccessMessage(String message);

        void showErrorMessage(int error_code, String error);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadData();

        void onLogout(String id);

        void search(String keyword);

        void delete(String id);

        void onDestroy();
    }
}
