/*
 * Links the account tab's parts. callGetProfileAPI answers on onSuccessGetProfile with a list of
 * User, saveUser stores one user, and loadProfile returns the stored one. The interactor's stored
 * level and package are read through getUserLevel and getUserPaket. Logout goes from the
 * presenter's onLogout to the interactor, then back through onLogoutSuccess.
 */
package id.norverio.android.feature.menu;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

/**
 * Contract of the account tab: the profile header, the rows shown by role and package, and logout.
 */
public interface MenuContract {

    interface View extends BaseViewImpl {
        void loadProfile();

        void onAdminPage();

        void onMasterPage();

        void onOtherPage();

        void onPremium(boolean premium);

        void onSalesPage();

        void openCameraPage();

        void openCameraPegawaiPage();

        void openDataBerkasPegawaiPage();

        void openDatakeluargaPage();

        void openDatapendidikanPage();

        void openFingerPrintPage();

        void openPasswordPage();

        void openPaymentPage(String url);

        void openProfilePage();

        void openWebviewPage(String title, String url);

        /**
         * The header shows only the name, phone and photo, not a whole User.
         */
        void setProfile(String name, String phone, String photo);

        void showErrorMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadProfile();

        String getPremiumUrl();

        void onLogout();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetProfileAPI(Context context, UserRestModel restModel);

        /**
         * The user stored at login or by the last profile load, or null.
         */
        User loadProfile(Context context);

        /**
         * After this, loadProfile returns the saved user instead of the one stored at login.
         */
        void saveUser(User user);

        String getUserLevel(Context context);

        String getUserPaket(Context context);

        /**
         * Clears the stored session; onLogoutSuccess follows.
         */
        void onLogout(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * Arrives as a list, while saveUser takes a single User.
         */
        void onSuccessGetProfile(List<User> list);

        void onLogoutSuccess();

        void onFailedAPI(int code, String message);
    }
}
