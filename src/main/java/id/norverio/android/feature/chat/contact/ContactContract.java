/*
 * Declares the contract for the contact screen: a View that shows coded messages, a Presenter
 * driven by view creation and destruction, an Interactor that reads session values and manages
 * request subscriptions, and an InteractorOutput through which the interactor reports failures
 * back to the presenter.
 */
package id.norverio.android.feature.chat.contact;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface ContactContract {
    public interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, String msg);
    }

    public interface Interactor extends BaseInteractorImpl {
        String getToken(Context context);
        String getUserLevel(Context context);
        String getUserPaket(Context context);
        /**
         * Disposes the interactor's pending subscriptions; after this, new subscriptions added to
         * the same container are cancelled immediately.
         */
        void onDestroy();
        /**
         * Cancels pending subscriptions and starts a fresh container so later requests can be
         * tracked again.
         */
        void onRestartDisposable();
    }

    public interface View extends BaseViewImpl {
        void showMessage(int code, String msg);
    }

    public interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();
        void onDestroy();
    }

}
