/*
 * Declares the view, presenter, interactor and interactor-output roles for the list screen. The
 * presenter takes lifecycle calls from the view, the interactor owns the subscription lifetime,
 * and InteractorOutput adds nothing beyond its base.
 */
package id.norverio.android.feature.resepObat.list.main;

import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface ListResepObatContract {

    interface View extends BaseViewImpl {

        /**
         * Asks the view to navigate to its add screen.
         */
        void openAddPage();
    }

    interface Presenter extends BasePresenterImpl<View> {
        /**
         * Receives the Intent the screen was started with.
         */
        void onViewCreated(Intent intent);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Drops current subscriptions and starts a new container.
         */
        void onRestartDisposable();

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

    }
}
