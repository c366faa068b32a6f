/*
 * Declares the four roles of this list screen. The View requests loads and shows results, the
 * Presenter receives view events, and the Interactor calls the API. InteractorOutput carries API
 * results back to the presenter. Calls go from View to Presenter to Interactor, and answers return
 * through InteractorOutput to the View.
 */
package id.norverio.android.feature.dataPendidikan.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface DataPendidikanListContract {
    interface Interactor extends BaseInteractorImpl {
        /**
         * Needs a context to read the session token and a rest model that builds the request.
         */
        void callGetDataAPI(Context context, StaffRestModel restModel);

        void onDestroy();

        /**
         * Cancels current subscriptions and replaces the container so later calls can still be
         * tracked.
         */
        void onRestartDisposable();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void loadData();

        void onDestroy();

        void onViewCreated(Intent intent);

        void delete(String id);

        void search(String search);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Absent> list);

        void onFailedAPI(int errorCode, String msg);

        /**
         * Reached by the presenter as a success message, which the view follows with a reload.
         */
        void onSuccessFinish(String message);
    }

    interface View extends BaseViewImpl {
        void setData(List<Absent> list);

        void showErrorMessage(int errorCode, String msg);

        void showSuccessMessage(String message);

        void openAddPage();

        void openEditPage(Absent data);

        void reloadData();
    }
}
