/*
 * Groups the four roles of the transaction-detail screen: View, Presenter, Interactor and
 * InteractorOutput. The View hands user actions and its launch Intent to the Presenter. The
 * Presenter asks the Interactor for work through the call*API methods, each given a Context and a
 * REST model. Those methods return nothing, so their results come back through InteractorOutput's
 * onSuccess* and onFailedAPI callbacks. The Presenter then fills the View through setInfo,
 * setProducts, setJob, showMessage and the navigation methods.
 */
package id.norverio.android.feature.resepObat.detail;

import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.transaction.DetailPayment;
import id.norverio.android.models.transaction.DetailTransaction;
import id.norverio.android.models.transaction.Order;
import id.norverio.android.models.transaction.RequestTransaction;
import id.norverio.android.models.transaction.TransactionRestModel;

import java.util.List;

public interface DetailContract {
    public interface Interactor extends BaseInteractorImpl {
        /**
         * Each call*API method is void. Its outcome reaches the caller only through an
         * InteractorOutput callback.
         */
        void callAproveDetailAPI(Context context, TransactionRestModel transactionRestModel, String str, String str2, String str3);

        void callCheckDiscountAPI(Context context, TransactionRestModel transactionRestModel, double d, String str);

        void callDeleteDetailAPI(Context context, TransactionRestModel transactionRestModel, String str);

        void callFinishDetailAPI(Context context, TransactionRestModel transactionRestModel, String idDetailKegiatan);

        /**
         * This overload and the next one differ only in their REST model type. The compiler picks
         * between them by the static type of the second argument.
         */
        void callGetDetailAPI(Context context, JobRestModel jobRestModel, String str);

        void callGetDetailAPI(Context context, TransactionRestModel transactionRestModel, String str);

        void callGetDetailSupplierAPI(Context context, TransactionRestModel transactionRestModel, String str);

        void callPayHutangAPI(Context context, TransactionRestModel transactionRestModel, String str, String str2);

        void callPayOrderAPI(Context context, TransactionRestModel transactionRestModel, RequestTransaction requestTransaction, String str, String str2);

        void callPayPiutangAPI(Context context, TransactionRestModel transactionRestModel, String str, String str2);

        void callSupplierDeleteDetailAPI(Context context, TransactionRestModel transactionRestModel, String str);

        void callUpdateAPI(Context context, TransactionRestModel transactionRestModel, String str, String str2, String str3);

        String getUserLevel(Context context);

        String getUserPaket(Context context);

        void onDestroy();

        void onRestartDisposable();
    }

    public interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * Every call*API method shares this single failure callback, so the failing request can
         * only be told apart from its int and String arguments.
         */
        void onFailedAPI(int i, String str);

        void onSuccessCheckDiscount(List<DetailPayment> list);

        void onSuccessDeleteDetail(String str);

        void onSuccessFinishDetail(String str);

        void onSuccessGetDetail(DetailTransaction detailTransaction);

        void onSuccessGetDetailJob(DetailsJob detailsJob);

        void onSuccessOrder(Order order);

        void onSuccessPay(String str);
    }

    /**
     * Inside this contract, View means the nested View interface, so the presenter is typed to
     * this screen's view and not to android.view.View.
     */
    public interface Presenter extends BasePresenterImpl<View> {
        void checkNonTunai(DetailTransaction detailTransaction);

        void checkTunai(DetailTransaction detailTransaction);

        void countNon();

        void deleteDetail();

        void finishDetail();

        DetailTransaction getDataStruk();

        int getTypeTRX();

        boolean isOpenMain();

        void loadDetail();

        void loadTransaction();

        void onAprove(String type, String idDetailKegiatan);

        void onCheckBluetooth();

        void onCheckShare();

        void onDestroy();

        void onPay(String idChoose);

        void onShare();

        void onView(DetailTransaction.Data data);

        /**
         * The screen's starting data arrives here as the Intent that opened it.
         */
        void onViewCreated(Intent intent);
    }

    /**
     * This name shadows android.view.View inside DetailContract. Code in here that needs the
     * Android class must use its full name.
     */
    public interface View extends BaseViewImpl {
        void enableBtn(String str);

        NestedScrollView getParentLayout();

        void hideShowActionButton(int i);

        void onClose();

        /**
         * This overload takes an int, unlike the no-argument onClose above.
         */
        void onClose(int i);

        void openCommentDialog(DetailTransaction.Data data);

        void openPaymentDialog();

        void openPrinterPage();

        void openShare(String str);

        void openSuccessPage(String str);

        void reloadData();

        /**
         * All thirteen arguments are Strings and are read by position. Passing them in the wrong
         * order still compiles and puts values in the wrong fields.
         */
        void setInfo(String date, String time, String paket, String type, String city, String company, String price, String discount, String tax, String parking, String total, String pay, String note);

        /**
         * Like setInfo, these six Strings depend on their order alone.
         */
        void setInfoJob(String name, String portion, String orderTotal, String total, String payStatus, String createdDate);

        void setJob(List<DetailsJob.Data> list);

        void setProducts(List<DetailTransaction.Data> list);

        void showMessage(int typeMsg, String msg);
    }
}
