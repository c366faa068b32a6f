/*
 * Defines the four roles of the list screen and the path between them. The Presenter receives view
 * events and asks the Interactor for data through callGetDataAPI. The Interactor reports back
 * through InteractorOutput, with onSuccessGetData for the list or onFailedAPI for a code and
 * message. The Presenter then passes these on to the View as setData or showErrorMessage.
 */
package id.norverio.android.feature.dataBerkasPegawai.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

public interface BerkasPegawaiListContract {
    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void loadData();
        void onDestroy();
        void onLogout(String id);
        void search(String search);
        void delete(String id);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * code is an error code from the request layer, or 999 when the error carries none.
         */
        void onFailedAPI(final int code, final String msg);
        void onSuccessGetData(final List<Absent> list);
        void onSuccessFinish(String msg);
    }

    interface Interactor extends BaseInteractorImpl{
        void onDestroy();
        /**
         * Disposes all pending subscriptions and starts a new container, so requests made
         * afterwards can be tracked and cancelled again.
         */
        void onRestartDisposable();

        void callGetDataAPI(final Context context, final StaffRestModel restModel);
    }

    interface View extends BaseViewImpl {
        void reloadData();
        void showErrorMessage(final int code, final String msg);
        void showSuccessMessage(final String msg);
        void openAddPage();
        void openEditPage(final Absent product);
        void setData(final List<Absent> list);
    }
}
