/*
 * Declares the contract for the maintenance screen; the interactor and output roles add nothing
 * beyond their base interfaces, and the view only exposes onClose.
 */
package id.norverio.android.feature.maintenance;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface MaintenanceContract {

    interface Interactor extends BaseInteractorImpl {

    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

    }

    interface View extends BaseViewImpl {
        void onClose();
    }

}
