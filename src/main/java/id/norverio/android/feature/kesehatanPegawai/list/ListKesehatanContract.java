/*
 * Declares the roles of the Kesehatan list screen. The View shows records, messages and
 * navigation. The Presenter reacts to screen creation and page requests. The Interactor fetches
 * one page through a KesehatanRestModel and hands the result to InteractorOutput, either the list
 * or an error code and message, and the Presenter then updates the View.
 */
package id.norverio.android.feature.kesehatanPegawai.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.models.kesehatan.KesehatanRestModel;

import java.util.List;

public interface ListKesehatanContract {
    interface View extends BaseViewImpl {
        void setData(List<Kesehatan> list);
        void reloadData();
        void onPelanggaran(Kesehatan data);
        void openReceiptPage(Kesehatan data);
        void openAddPage();
        void showSuccessMessage(String msg);
        void showErrorMessage(int code, String msg);
    }
    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void onDestroy();
        void loadData(Integer page);
    }
    interface Interactor extends BaseInteractorImpl {
        void onDestroy();
        void onRestartDisposable();
        /**
         * page is passed through unchanged; the presenter here asks for page 1 when the screen is
         * created.
         */
        void callGetDataAPI(Context context, KesehatanRestModel restModel, String nis, Integer page);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Kesehatan> list);
        /**
         * In the interactor here, code is the RestException error code, or 999 for any other
         * failure.
         */
        void onFailedAPI(int code, String msg);
    }
}
