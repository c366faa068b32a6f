package id.norverio.android.feature.forgot;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.user.UserRestModel;

/**
 * Contract of the forgot-password screen: the view sends the typed email (or phone number), the
 * interactor asks the server to send the reset link to the account's email.
 */
public interface ForgotContract {

    interface View extends BaseViewImpl {
        void showMessage(int code, String message);

        void onClose(int resultCode);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onCheck(String email);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callForgotAPI(Context context, UserRestModel restModel, String email);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAPI(String message);

        /**
         * code is the RestException code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String message);
    }
}
