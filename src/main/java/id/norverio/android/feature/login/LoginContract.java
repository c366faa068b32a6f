package id.norverio.android.feature.login;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.user.Login;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

/**
 * Contract of the login screen: the view reports typed credentials, the presenter logs in through
 * the interactor, and the interactor keeps the session that the login answer opens.
 */
public interface LoginContract {

    interface View extends BaseViewImpl {
        void showLoginSuccess();

        void showMessage(int code, String message);

        void openRegisterPage();

        void openForgotPage();

        void enableLoginBtn(boolean isEnable);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onLogin(String email, String password);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * user is the email (or phone number) as typed. The answer arrives on onSuccessLogin.
         */
        void callLoginAPI(Context context, UserRestModel restModel, String user, String password);

        /**
         * The stored session token, or null when nobody is logged in.
         */
        String getToken(Context context);

        /**
         * Stores the token, level, package, currency, decimal setting and user of a login answer.
         */
        void saveSession(Login login);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessLogin(List<Login> list);

        /**
         * code is the RestException code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String message);
    }
}
