/*
 * Declares the roles of the detail screen. The View shows data and messages, and the Presenter
 * takes user actions. The Interactor makes REST calls through a KesehatanRestModel, and
 * InteractorOutput carries its results and failures back.
 */
package id.norverio.android.feature.kesehatanPegawai.detail;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.models.kesehatan.KesehatanRestModel;

import java.util.List;

public interface DetailContract {
    interface Interactor extends BaseInteractorImpl {

        /**
         * In DetailInteractor this fetches the record list for the given id with the session
         * token.
         */
        void callRekapAPI(Context context, KesehatanRestModel restModel, String id);

        /**
         * In DetailInteractor a successful approval is reported through onSuccessDeleteDetail with
         * the server's message.
         */
        void callAproveDetailAPI(Context context, KesehatanRestModel restModel, String idKesehatan, String idDetail, String note);

        void onDestroy();

        /**
         * Unlike onDestroy, this leaves the interactor able to start new calls.
         */
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        void onSuccessGetData(List<Kesehatan> list);

        /**
         * DetailInteractor passes 999 as code when the failure is not a RestException.
         */
        void onFailedAPI(int code, String message);

        void onSuccessAdd(String message);

        void onSuccessDeleteDetail(String message);

    }

    interface Presenter extends BasePresenterImpl<View> {

        void loadData();

        void onViewCreated(Intent intent);

        void onDestroy();

        void onAprove(String id, String idDetail);

        void onCheck(String idKelas, String idStudent, String status, String note);
    }

    interface View extends BaseViewImpl {
        void onClose(int resultCode);

        /**
         * DetailActivity reads only the first element.
         */
        void setData(List<Kesehatan> list);

        void showMessage(int code, String message);
    }


}
