package id.norverio.android.feature.fingerPrint.registerFingerprint;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.user.UserRestModel;

/**
 * Contract of the fingerprint registration screen: after a fingerprint match on this phone, its
 * device token is registered on the server, which then accepts fingerprint presence from it.
 */
public interface FingerPrintContract {
    interface View extends BaseViewImpl {
        void openSuccessPage();

        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        /**
         * Sends the device token; called once the fingerprint has matched.
         */
        void onRegister();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callRegisterAPI(Context context, UserRestModel restModel, String deviceToken);

        String getDeviceToken(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessRegister();

        void onFailedAPI(int code, String message);
    }
}
