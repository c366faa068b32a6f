/*
 * Declares the four roles of the home chat screen. View shows the staff list, the QR page and
 * messages. Presenter takes the screen's events. Interactor runs the network calls.
 * InteractorOutput gets their results back. The presenter implements both Presenter and
 * InteractorOutput, so every interactor callback lands in it and is passed on to View.
 */
package id.norverio.android.feature.homeChat;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

public interface HomeChatContract {
    interface View extends BaseViewImpl {
        void setData(List<Staff> list);
        void openUserPage(Staff staff);
        void openScanPage();
        void openChatPage(Staff data);
        void onContactPage();
        void reloadData();
        /**
         * The presenter passes the phone number and full name taken from the first profile record,
         * or empty strings if the profile has not loaded yet.
         */
        void openQr(String data, String name);
        void showErrorMessage(int code, String msg);
        void showSuccessMessage(String msg);

    }

    interface Presenter extends BasePresenterImpl<View> {
        void loadData();
        void loadSetting();
        void delete(String id);
        void onViewCreated();
        void search(String search);
        void searchByScan(String scan);
        void onCheckScan();
        void getDataUser();
        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, StaffRestModel restModel);
        void callGetSettingAPI(Context context, UserRestModel restModel);
        void callDeleteAPI(Context context, StaffRestModel restModel, String id);
        void callSearchAPI(Context context, StaffRestModel restModel, String search);
        void callScanAPI(Context context, StaffRestModel restModel, String id);
        void onDestroy();
        void onRestartDisposable();

    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Staff> list);
        void onSuccessGetProfile(List<User> list);
        void onSuccessDelete(String message);
        /**
         * Receives the results of both the scan call and the search call.
         */
        void onSuccessGScan(List<Staff> list);
        /**
         * Code is the RestException's own code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String msg);
    }
}
