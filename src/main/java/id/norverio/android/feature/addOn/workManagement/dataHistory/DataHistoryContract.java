package id.norverio.android.feature.addOn.workManagement.dataHistory;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.models.transaction.DetailJob;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.List;

/**
 * Contract of the job history of one invoice: the interactor fetches it and reports back through
 * InteractorOutput.
 */
public interface DataHistoryContract {

    interface Interactor extends BaseInteractorImpl {
        void callGetProductsAPI(Context context, TransactionRestModel restModel, String no_invoice);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetProducts(List<DetailJob> list);

        void onFailedAPI(int code, String message);
    }
}
