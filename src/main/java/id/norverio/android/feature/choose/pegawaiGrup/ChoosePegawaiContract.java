/*
 * Defines the four roles of the staff picker. The Presenter receives screen events and asks the
 * Interactor for data. The Interactor calls the staff API and reports to an InteractorOutput, and
 * the View receives lists and messages to show.
 */
package id.norverio.android.feature.choose.pegawaiGrup;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface ChoosePegawaiContract {
    interface Presenter extends BasePresenterImpl<View> {
        void loadData();

        void onDestroy();

        void onViewCreated();

        void search(String search);
    }

    interface View extends BaseViewImpl {
        void setData(List<Staff> list);

        /**
         * The code is the REST error code, or 999 for any failure that is not a RestException.
         */
        void showErrorMessage(int code, String msg);

        void showSuccessMessage(String msg);

        void onSelected(Staff data);

        void reloadData();

        void onCheckDownload(String message);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Staff> list);

        void onFailedAPI(int code, String msg);
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, StaffRestModel restModel);

        void callSearchAPI(Context context, StaffRestModel restModel, String query);

        void onDestroy();

        void onRestartDisposable();
    }
}
