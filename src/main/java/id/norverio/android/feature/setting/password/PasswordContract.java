/*
 * The view hands its three fields to Presenter.onCheck. The answer comes back as showMessage and,
 * after a successful change, onClose with a result code. The interactor sends only the old and new
 * password and answers through InteractorOutput.
 */
package id.norverio.android.feature.setting.password;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.user.UserRestModel;

/**
 * Contract of the change-password screen.
 */
public interface PasswordContract {

    interface View extends BaseViewImpl {
        void showMessage(int code, String message);

        void onClose(int resultCode);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        /**
         * confirmPassword never reaches the Interactor, whose call takes only the old and new
         * password, so the presenter must do the matching.
         */
        void onCheck(String password, String newPassword, String confirmPassword);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callChangePasswordAPI(Context context, UserRestModel restModel, String oldPassword, String newPassword);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * code is the RestException code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String message);

        void onSuccessChangePassword(String message);
    }
}
