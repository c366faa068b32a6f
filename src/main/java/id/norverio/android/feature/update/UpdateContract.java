/*
 * Declares the roles for the update screen: a view that can close itself or open the Play Store, a
 * presenter started by onViewCreated, and interactor interfaces that declare no methods of their
 * own.
 */
package id.norverio.android.feature.update;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface UpdateContract {
    interface View extends BaseViewImpl {
        void onClose();
        void openPlaystore();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();
    }

    interface Interactor extends BaseInteractorImpl {

    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

    }
}
