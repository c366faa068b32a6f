/*
 * Declares the four roles of the attendance list. View is the activity, Presenter takes its
 * requests, Interactor makes the network calls, and InteractorOutput receives their results on the
 * presenter. Calls go from View to Presenter to Interactor, and results return through
 * InteractorOutput to View.
 */
package id.norverio.android.feature.attendanceManual.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface AttendanceListContract {
    interface View extends BaseViewImpl {
        void openEditPage(Absent data);

        void reloadData();

        void setData(List<Absent> list);

        void showErrorMessage(int code, String msg);

        void showSuccessMessage(String msg);

        void openAddPage();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void loadData();

        void delete(String id);

        void search(String keyword);

        void onDestroy();

        /**
         * Starts the finish call for the given staff id. Its result returns as onSuccessFinish or
         * onFailedAPI.
         */
        void onLogout(String id);

        void onViewCreated();
    }

    /**
     * The caller supplies the rest model and context for each call. Results are delivered
     * asynchronously through InteractorOutput and not returned.
     */
    interface Interactor extends BaseInteractorImpl {
        void onRestartDisposable();

        void onDestroy();

        void callGetDataAPI(Context context, StaffRestModel restModel);

        void callFinishAPI(Context context, StaffRestModel restModel, String id);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Absent> list);

        void onSuccessFinish(String msg);

        /**
         * code is a RestException error code or the interactor's fallback 999, and msg is never
         * null.
         */
        void onFailedAPI(int code, String msg);
    }
}
