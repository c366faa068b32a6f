/*
 * Declares the four roles of the group home screen and the callbacks between them. The View asks
 * the Presenter to act, and the Presenter forwards each request to the Interactor. The Interactor
 * reports every result or failure back through InteractorOutput, which the Presenter turns into
 * View calls. Interactor calls take a Context and the rest model to use, and onDestroy or
 * onRestartDisposable stop pending calls.
 */
package id.norverio.android.feature.homeGrup;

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

public interface HomeGrupContract {
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, String message);

        void onSuccessGetData(List<Staff> staffs);

        /**
         * Receives both scan and text-search results, and the presenter treats the first entry as
         * the match.
         */
        void onSuccessGScan(List<Staff> users);

        void onSuccessGetProfile(List<User> users);

        void onSuccessDelete(String message);
    }

    interface Interactor extends BaseInteractorImpl {

        void callGetDataAPI(Context context, StaffRestModel restModel);

        void callGetSettingAPI(Context context, UserRestModel restModel);

        void callDeleteAPI(Context context, StaffRestModel restModel, String id);

        void callScanAPI(Context context, StaffRestModel restModel, String scan);

        void callSearchAPI(Context context, StaffRestModel restModel, String search);

        void onDestroy();

        void onRestartDisposable();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void delete(String id);

        void loadData();

        void loadSetting();

        void searchByScan(String scan);

        void search(String scan);

        void onCheckScan();

        void getDataUser();

        void onDestroy();

        void onViewCreated();
    }

    interface View extends BaseViewImpl {
        void setData(List<Staff> contacts);

        /**
         * The presenter passes the cached profile phone number and full name here, or empty
         * strings if the profile has not loaded yet.
         */
        void openQr(String date,String name);

        void openUserPage(Staff staff);

        void showSuccessMessage(String msg);

        void showErrorMessage(int code, String msg);

        void reloadData();

        void openChatPage(Staff staff);

        void openScanPage();

        void onContactPage();
    }
}
