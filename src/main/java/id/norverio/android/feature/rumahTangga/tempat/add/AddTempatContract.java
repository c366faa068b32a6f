package id.norverio.android.feature.rumahTangga.tempat.add;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.tempat.TempatRestModel;

/**
 * MVP contract for adding a place (tempat): the view takes the name, the presenter checks it, and
 * the interactor sends it and reports back through InteractorOutput.
 */
public interface AddTempatContract {

    interface View extends BaseViewImpl {
        void onClose(int status);

        void showMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onCheck(String name);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callAddCategoryAPI(Context context, TempatRestModel model, String name);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAddCategory(String msg);

        void onFailedAddCategory(int code, String msg);
    }
}
