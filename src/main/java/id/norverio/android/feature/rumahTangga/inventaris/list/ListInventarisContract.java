/*
 * Declares the four roles of the inventory list screen and the calls between them. The View
 * renders items, messages and navigation. The Presenter takes user actions and lifecycle events.
 * The Interactor runs the API calls. It reports each result back through InteractorOutput: a
 * fetched list, a completed update, or a failure with a code and message.
 */
package id.norverio.android.feature.rumahTangga.inventaris.list;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.jadwal.Jadwal;
import id.norverio.android.models.tempat.Inventaris;
import id.norverio.android.models.tempat.TempatRestModel;

import java.util.List;

public interface ListInventarisContract {

    interface View extends BaseViewImpl {
        void openSuccessPage();
        void onClose();
        void setData(List<Inventaris> data);
        void pageAddBarang(String id_tempat);

        void onJurnal(Jadwal data);
        void openChooseSiswa();
        void reloadData();
        void dataEdit(Inventaris data);
        void showErrorMessage(int code, String msg);
        void showSuccessMessage(String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void onDestroy();
        void openAddBarang();
        void loadData();

        void absenGuru();
        void jurnalPage();
        void updateSiswa(Inventaris data);
        void onAbsen(String id_siswa, String status);
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Fetches the inventory of one place; the implementation answers through onSuccessGetData
         * or onFailedAPI.
         */
        void callGetDataAPI(Context context, TempatRestModel model, String id_tempat);
        /**
         * The implementation sends the item id and status to the inventory update endpoint and
         * answers through onSuccessGetAbsen or onFailedAPI.
         */
        void callAbsenAPI(Context context, TempatRestModel model, String id_siswa, String status);
        void onDestroy();
        /**
         * Needed before issuing new calls after onDestroy, because the implementation disposes its
         * subscription container there.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Inventaris> data);
        void onSuccessGetAbsen();
        void onFailedAPI(int code, String msg);
    }
}
