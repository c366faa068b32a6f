/*
 * The View gets either a list of places through setData or a code and message through
 * showErrorMessage, and it can open the scan page or the edit page. Each Interactor call takes a
 * Context and a rest model plus ids, and its answer comes back through InteractorOutput: places,
 * Penjemputan records from a barcode lookup, or a failure code and message.
 */
package id.norverio.android.feature.rumahTangga.tempat.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.penjemputan.Penjemputan;
import id.norverio.android.models.penjemputan.PenjemputanRestModel;
import id.norverio.android.models.tempat.Tempat;
import id.norverio.android.models.tempat.TempatRestModel;

import java.util.List;

/**
 * MVP contract for the list of places (tempat): the presenter loads the places and looks up a
 * scanned barcode, the interactor calls the API and reports back through InteractorOutput.
 */
public interface ListTempatContract {

    interface View extends BaseViewImpl {
        void setData(List<Tempat> list);

        void showErrorMessage(int code, String msg);

        void openScanPage(String id_event);

        void openEditPage(Penjemputan data);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void loadData();

        void searchByBarcode(String search);

        void onCheckScan();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetDataAPI(Context context, TempatRestModel restModel, String id);

        /**
         * Needs both the scanned text and id_event. The answer is a list, so whoever handles
         * onSuccessByBarcode must deal with zero or several records, while openEditPage takes one.
         */
        void callSearchByBarcodeAPI(Context context, PenjemputanRestModel restModel, String search, String id_event);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Tempat> list);

        void onSuccessByBarcode(List<Penjemputan> list);

        /**
         * Has the same shape as View.showErrorMessage, so a failure can be passed straight
         * through.
         */
        void onFailedAPI(int code, String message);
    }
}
