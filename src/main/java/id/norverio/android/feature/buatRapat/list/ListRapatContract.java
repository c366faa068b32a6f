/*
 * Collects the roles of the meeting list screen. The View is implemented by ListRapatActivity, the
 * Presenter drives loading and deleting, the Interactor makes REST calls through a RapatRestModel
 * with a Context for the token, and the InteractorOutput gets those results back.
 */
package id.norverio.android.feature.buatRapat.list;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;

import java.util.List;

public interface ListRapatContract {
    interface View extends BaseViewImpl {
        void showErrorMessage(int code, String message);

        void showSuccessMessage(String message);

        void setData(List<Rapat> list);

        void openEditPage(Rapat data);

        void openPesertaPage(Rapat data);

        void openScanPage(Rapat data);

        void openNotulenPage(Rapat data);

        void openAddPage();

        /**
         * Clears the current rows and requests a fresh load; called after refresh, success or a
         * returning child page.
         */
        void reloadData();
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onDestroy();

        void loadData();

        /**
         * Takes the meeting id; the screen shows a loading dialog before calling it.
         */
        void delete(String id);
    }

    interface Interactor extends BaseInteractorImpl {
        void callDeleteAPI(Context context, RapatRestModel restModel, String id);

        void callGetDataAPI(Context context, RapatRestModel restModel);

        /**
         * Disposes the pending calls and starts a new container, so later calls can still be
         * added.
         */
        void onRestartDisposable();

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * Code is the RestException error code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String message);

        void onSuccessDelete(String message);

        void onSuccessGetData(List<Rapat> list);
    }
}
