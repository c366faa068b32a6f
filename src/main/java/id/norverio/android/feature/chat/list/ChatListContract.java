/*
 * Declares the contract for the staff chat list screen. The View shows the list, messages, and
 * navigation to user, chat, QR, scan, post and contact pages. The Presenter turns user actions
 * such as load, search, scan and delete into Interactor calls, each taking a Context and a rest
 * model. The Interactor reports results back through InteractorOutput, one callback per kind of
 * result plus a shared failure callback carrying a code and a message.
 */
package id.norverio.android.feature.chat.list;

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

public interface ChatListContract {
    public interface InteractorOutput extends BaseInteractorOutputImpl {

        /**
         * Receives the full chat list from a plain load or from an empty search.
         */
        void onSuccessGetData(List<Staff> result);

        void onSuccessDelete(String result);

        /**
         * Receives the profile list; the implementation reads only its first entry.
         */
        void onSuccessGetProfile(List<User> result);

        /**
         * Receives the staff matches of both the scan call and the text search call, so both lead
         * to the same handling.
         */
        void onSuccessGScan(List<Staff> result);


        /**
         * Failures from every call arrive here with a code and a message.
         */
        void onFailedAPI(int code, String msg);
    }

    public interface Interactor extends BaseInteractorImpl {

        void callDeleteAPI(Context context, StaffRestModel restModel, String id);

        void callGetDataAPI(Context context, StaffRestModel restModel);

        void callGetSettingAPI(Context context, UserRestModel restModel);

        void callScanAPI(Context context, StaffRestModel restModel, String scan);

        void callSearchAPI(Context context, StaffRestModel restModel, String search);

        void onDestroy();

        /**
         * Cancels requests in flight and allows new ones; used before a new search.
         */
        void onRestartDisposable();
    }

    public interface View extends BaseViewImpl {

        void setData(List<Staff> result);

        void showSuccessMessage(String result);

        void openUserPage(Staff data);

        void openChatPage(Staff data);

        /**
         * Opens the QR page with the data and name taken from the loaded profile.
         */
        void openQr(String data, String name);


        void openScanPage();

        void showErrorMessage(int code, String msg);

        void reloadData();

        void onPostPage();

        void onContactPage();
    }

    public interface Presenter extends BasePresenterImpl<View> {

        /**
         * Triggers openQr with whatever profile values the presenter holds at that moment.
         */
        void getDataUser();

        void onViewCreated();

        /**
         * Runs the camera permission check, which opens the scan page on success.
         */
        void onCheckScan();

        void loadData();

        void loadSetting();

        void delete(String id);

        void search(String search);

        void searchByScan(String scan);


        void onDestroy();
    }
}
