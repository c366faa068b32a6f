package id.norverio.android.feature.qrCode;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

/**
 * Contract of the virtual staff card: the profile with a QR code, shared as a picture.
 */
public interface QrCodeContract {

    interface View extends BaseViewImpl {
        NestedScrollView getParentLayout();

        void loadProfile();

        void setInfo(User profile);

        void setProfile(String content, String storeName, String companyName, String corporateName, String staffID,
                        String staffPhone, String staffEmail, String imgUrl, String position);

        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void loadProfile();

        void onCheckShare();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetProfileAPI(Context context, UserRestModel restModel);

        String getToken(Context context);

        /**
         * The user stored under "user", or null.
         */
        User loadProfile(Context context);

        void onDestroy();

        void onRestartDisposable();

        void saveUser(User user);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetProfile(List<User> list);

        /**
         * code is the RestException code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String message);
    }
}
