/*
 * MVP contract for the staff tracking list. The full list and a search both report through the
 * same onSuccessGetData, so the view cannot tell which request produced a list. The view can also
 * open one staff member's tracking page. onRestartDisposable lets the presenter drop earlier
 * requests before starting a new one.
 */
package id.norverio.android.feature.addOn.workManagement.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

/**
 * MVP contract for the staff tracking list: the presenter loads or searches the staff, the
 * interactor calls the API and reports back through InteractorOutput.
 */
public interface StaffListContract {

    interface View extends BaseViewImpl {
        void setData(List<Staff> list);

        void showErrorMessage(int code, String message);

        void showSuccessMessage(String message);

        /**
         * What the presenter's onViewCreated calls; the view itself decides how the first load
         * happens.
         */
        void reloadData();

        void openTrackPage(Staff data);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadData();

        void search(String search);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, StaffRestModel restModel);

        void callSearchAPI(Context context, StaffRestModel restModel, String search);

        void onDestroy();

        /**
         * Cancels any requests still pending and leaves the interactor able to take new ones,
         * unlike onDestroy.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Staff> list);

        void onFailedAPI(int code, String message);
    }
}
