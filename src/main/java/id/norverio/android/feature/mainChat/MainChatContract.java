/*
 * Declares the contract for the main chat screen, split into a view, a presenter, an interactor
 * that performs the network calls and session work, and an output through which the interactor
 * reports back. MainChatPresenter implements both Presenter and InteractorOutput, so view actions
 * flow from presenter to interactor and results return to the same presenter, which then drives
 * the view.
 */
package id.norverio.android.feature.mainChat;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

public interface MainChatContract {
    interface Interactor extends BaseInteractorImpl {

        void callGetSettingAPI(Context context, UserRestModel restModel);

        void callScanAPI(Context context, StaffRestModel restModel, String scan);

        void callSearchAPI(Context context, StaffRestModel restModel, String search);

        void onDestroy();

        void onLogout();

        /**
         * Cancels every request still pending and lets new ones be tracked again.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onLogoutSuccess();

        void onSuccessGetProfile(List<User> list);

        /**
         * Receives the staff list from both the scan and the search calls.
         */
        void onSuccessGScan(List<Staff> model);

        void onFailedAPI(int errorCode, String msg);

    }

    interface Presenter extends BasePresenterImpl<View> {
        void getDataUser();

        void onViewCreated(Intent i);

        void loadSetting();

        void onCheckScan();

        void search(String query);

        void searchByScan(String scan);

        void onLogout();

        void onDestroy();
    }

    interface View extends BaseViewImpl {
        void showErrorMessage(int errorCode, String msg);

        void openQr(String phone, String name);

        void openUserPage(Staff model);


        void openScanPage();
    }

}
