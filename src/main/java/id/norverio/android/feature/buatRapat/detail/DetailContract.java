/*
 * Defines the four roles of the meeting detail screen. The View shows data and messages, and the
 * Presenter starts from the launching Intent. The Interactor fetches by id and manages its
 * subscriptions, and the InteractorOutput receives success or failure.
 */
package id.norverio.android.feature.buatRapat.detail;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;

import java.util.List;

public interface DetailContract  {

    interface View extends BaseViewImpl {
        /**
         * Receives every record the fetch returns, although DetailActivity reads only the first.
         */
        void setData(List<Rapat> rapat);
        void onClose(int code);
        void showMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);
        void loadData();
        void onCheck(String nama, String detail, String divisi, String tanggal);
        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * id selects the meeting, and DetailInteractor passes it with the session token to
         * RapatRestModel.detail.
         */
        void callRekapAPI(Context context, RapatRestModel restModel, String id);
        void onDestroy();
        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAdd(String msg);
        void onFailedAPI(int code, String msg);
        void onSuccessGetData(List<Rapat> list);
    }
}
