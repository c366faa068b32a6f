/*
 * Declares the four roles of the add-store screen and how they call one another. The presenter
 * checks the form input and asks the interactor to call the add API. The interactor reports back
 * through the output callbacks, and the view shows the resulting message or closes.
 */
package id.norverio.android.feature.manage.store.add;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.store.StoreRestModel;

public interface AddContract {

    interface View extends BaseViewImpl {
        void showMessage(int code, String msg);

        void onClose(int code);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onCheck(String name, String email, String phone, String address);

        void onDestroy();

        void onViewCreated();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAdd(String msg);

        /**
         * AddPresenter passes this code and text unchanged to View.showMessage, so REST error
         * codes reach the view as they are.
         */
        void onFailedAPI(int code, String msg);
    }

    interface Interactor extends BaseInteractorImpl {
        void callAddAPI(Context context, StoreRestModel model, String name, String email, String phone, String address);

        void onDestroy();

        void onRestartDisposable();
    }
}
