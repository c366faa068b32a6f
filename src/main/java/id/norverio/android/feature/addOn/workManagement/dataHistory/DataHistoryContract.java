/*
 * MVP contract for the job history screen. The view shows DetailJob rows or a coded message. The
 * presenter starts from the launching intent and can reload. The interactor fetches the list for
 * one job number and answers through InteractorOutput with either the list or an error code and
 * message.
 */
package id.norverio.android.feature.addOn.workManagement.dataHistory;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.transaction.DetailJob;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.List;

/**
 * Contract of the job history of one invoice: the interactor fetches it and reports back through
 * InteractorOutput.
 */
public interface DataHistoryContract {

    interface View extends BaseViewImpl {
        void setData(List<DetailJob> list);

        /**
         * The view compares code with RestException's codes to decide whether to leave the screen
         * or only show message.
         */
        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void loadData();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * no_invoice is the job number the presenter reads from the intent; the answer arrives as
         * onSuccessGetProducts or onFailedAPI.
         */
        void callGetProductsAPI(Context context, TransactionRestModel restModel, String no_invoice);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetProducts(List<DetailJob> list);

        void onFailedAPI(int code, String message);
    }
}
