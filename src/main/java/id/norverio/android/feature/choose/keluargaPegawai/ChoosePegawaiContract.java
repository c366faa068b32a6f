/*
 * Declares the contract for a screen that lists Staff records and narrows them by a search query.
 * The Presenter drives an Interactor that issues requests through StaffRestModel. The Interactor
 * reports back through InteractorOutput, and the Presenter passes lists and errors on to the View.
 */
package id.norverio.android.feature.choose.keluargaPegawai;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface ChoosePegawaiContract {

    interface View extends BaseViewImpl {
        void setData(List<Staff> values);
        void showErrorMessage(int code, String message);
        void showSuccessMessage(String message);
        void onCheckDownload(String filename);
        void onSelected(Staff patient);
        void reloadData();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void search(String query);
        void onViewCreated(Intent intent);
        void loadData();
        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callSearchAPI(Context context, StaffRestModel restModel, String query, String dokter);
        /**
         * The presenter supplies the phone_number intent extra as dokter, and the interactor
         * forwards it to getKeluarga.
         */
        void callGetDataAPI(Context context, StaffRestModel restModel, String dokter);
        void onRestartDisposable();
        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Staff> data);
        void onFailedAPI(int code, String message);
    }

}
