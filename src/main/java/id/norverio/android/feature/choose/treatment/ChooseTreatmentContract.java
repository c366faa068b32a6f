/*
 * Declares the roles in the treatment picker. The view shows data and errors, the presenter starts
 * and stops loading, the interactor calls the API, and the interactor output is how the interactor
 * reports results back to the presenter.
 */
package id.norverio.android.feature.choose.treatment;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.models.kesehatan.Treatment;

import java.util.List;

public interface ChooseTreatmentContract {

    interface View extends BaseViewImpl {

        void onSelected(Treatment data);

        /**
         * The code is either a RestException code or 999 for any other failure, as produced by the
         * interactor.
         */
        void showErrorMessage(int i, String msg);

        void showSuccessMessage(String message);

        void setData(List<Treatment> list);
    }

    interface Interactor extends BaseInteractorImpl {

        void callGetDataAPI(Context context, KesehatanRestModel restModel);

        void onRestartDisposable();

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onFailedAPI(int i, String msg);

        void onSuccessGetData(List<Treatment> list);
    }

    interface Presenter extends BasePresenterImpl<View> {

        void loadData();

        void onDestroy();

        void onViewCreated();
    }
}
