/*
 * Declares the four roles of the overtime list screen. The View renders rows and messages, the
 * Presenter takes its requests, the Interactor makes the REST calls, and the InteractorOutput
 * carries their results back to the presenter.
 */
package id.norverio.android.feature.attendanceOvertime.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface OvertimeListContract {
    interface Interactor extends BaseInteractorImpl
    {
        /**
         * Sends the finish request for the given staff value, using the session token.
         */
        void callFinishAPI(Context p0, StaffRestModel p1, String p2);

        void callGetDataAPI(Context p0, StaffRestModel p1);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl
    {
        /**
         * The code is a RestException code, or 999 for any other failure.
         */
        void onFailedAPI(int p0, String p1);

        void onSuccessFinish(String p0);

        void onSuccessGetData(List<Absent> p0);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void delete(String p0);

        void loadData();

        void onDestroy();

        void onLogout(String p0);

        void onViewCreated();

        void search(String p0);
    }

    interface View extends BaseViewImpl {
        void openAddPage();

        void openEditPage(Absent p0);

        void reloadData();

        void setData(List<Absent> p0);

        void showErrorMessage(int p0, String p1);

        void showSuccessMessage(String p0);
    }
}
