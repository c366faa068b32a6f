/*
 * Defines the four roles of the management screen. The view receives one page callback per user
 * level plus navigation requests. The presenter is driven by the view's start-up, destroy and
 * staff button. The interactor supplies session values (package, level, token) read with a
 * Context, and InteractorOutput adds no methods, so it only marks the presenter as the
 * interactor's output.
 */
package id.norverio.android.feature.manage.main;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface ManageContract {
    interface View extends BaseViewImpl {
        void openStaffPage();

        /**
         * The flag decides whether the lock icon is shown for a master user.
         */
        void onMasterPage(boolean isPremiumUser);

        void onManagerPage();

        void onAdminPage();

        void onSalesPage();

        void openStorePage();

        void openWebviewPage(String title, String url);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onDestroy();

        void onCheckStaff();
    }

    interface Interactor extends BaseInteractorImpl {
        void onDestroy();

        /**
         * Disposes the current subscriptions and starts an empty container so that later ones are
         * kept.
         */
        void onRestartDisposable();

        String getUserPaket(Context context);

        String getUserLevel(Context context);

        String getToken(Context context);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {}
}
