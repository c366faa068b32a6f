/*
 * Declares the four roles of the diagnosa chooser: the View displays results and reports a choice,
 * the Presenter starts and stops loading, the Interactor performs the REST call and manages its
 * subscriptions, and InteractorOutput receives the call's list, or its error code and message,
 * back from the Interactor.
 */
package id.norverio.android.feature.choose.diagnosa;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.models.kesehatan.KesehatanRestModel;

import java.util.List;

public interface ChooseDiagnosaContract {
    public interface View extends BaseViewImpl {
        void setData(List<Diagnosa> list);

        void onSelected(Diagnosa province);

        void showErrorMessage(int errorCode, String msg);

        void showSuccessMessage(String message);
    }

    public interface Presenter extends BasePresenterImpl<View> {
        void loadData();

        void onDestroy();

        void onViewCreated();
    }

    public interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Diagnosa> list);

        void onFailedAPI(int errorCode, String msg);
    }

    public interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, KesehatanRestModel productItemRestModel);

        void onDestroy();

        /**
         * Disposes the current subscriptions and starts a fresh set for later calls.
         */
        void onRestartDisposable();
    }
}
