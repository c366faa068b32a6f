package id.norverio.android.feature.report.slip.slip;

import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

/**
 * Contract of the salary slip screen: the slip comes in the starting intent, the presenter formats
 * its amounts, and the view can be exported or shared as an image.
 */
public interface SlipContract {

    interface View extends BaseViewImpl {
        NestedScrollView getParentLayout();

        void showMessage(int code, String message);

        /**
         * true hides the "powered by" line.
         */
        void onPremiumPage(boolean isPremium);

        void setStore(String storeName, String storeAddress, String phone);

        void setInfo(String name, String part, String date);

        /**
         * Each amount is null when the slip has none of it; totalSales and presence are shown as
         * given.
         */
        void setDetail(String totalSales, String salaryFixed, String commission, String allowance, String piece,
                       String presence, String gajilembur, String jamlembur, String totallembur);

        void setTotal(String grandTotal, String piece, String totalSalary);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void setData();

        void onCheckShare();

        void onCheckDownload();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        String getUserPaket(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, String message);
    }
}
