/*
 * Declares the four roles of the schedule-change detail screen: the view that shows records and
 * results, the presenter it calls, the interactor that issues the list and approval requests, and
 * the output through which the interactor reports back.
 */
package id.norverio.android.feature.ubahJadwal.detail;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;

import java.util.List;

public interface DetailContract {
    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void loadData();
        /**
         * type is the action string chosen in the screen's dialogs, such as "reject"; alsn is the
         * reason, empty for approvals.
         */
        void onAprove(String type, String alsn);
        void onCheck(String pilhan, String from, String to, String isi);
        void onDestroy();
    }

    interface View extends BaseViewImpl {
        void setData(List<UbahJadwal> list);
        void showMessage(int code, String message);
        void onClose(int code);
    }

    interface Interactor extends BaseInteractorImpl {
        void callRekapAPI(Context context, UbahJadwalRestModel restModel, String nip);
        /**
         * The fourth argument is sent on as the action value; DetailInteractor names it value.
         */
        void callAproveDetailAPI(Context context, UbahJadwalRestModel restModel, String nip, String id, String alasan);
        void onDestroy();
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<UbahJadwal> list);
        void onSuccessDeleteDetail(String message);
        void onSuccessAdd(String message);
        void onFailedAPI(int errorCode, String message);
    }
}
