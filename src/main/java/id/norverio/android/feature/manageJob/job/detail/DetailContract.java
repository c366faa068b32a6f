/*
 * Splits the job detail screen into view, presenter and interactor. The presenter's onViewCreated
 * reads the invoice, and loadDetail has the interactor call callGetDetailAPI with it. The answer
 * comes back on onSuccessGetDetail for the presenter to render through setInfo and setProducts.
 * Processing, finishing and commenting use the same request-then-callback path, and a failure of
 * any request arrives on the shared onFailedAPI with its code and message. The interactor also
 * reads the stored user level and package.
 */
package id.norverio.android.feature.manageJob.job.detail;

import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.models.job.JobRestModel;

import java.util.List;

/**
 * Contract of the job detail screen: the job's info and tracking entries, processing, finishing,
 * comments and sharing.
 */
public interface DetailContract {

    /**
     * The presenter drives these methods; each is a way to show a result or open a screen.
     */
    interface View extends BaseViewImpl {
        NestedScrollView getParentLayout();

        void openSuccessPage(String id);

        void onPremiumPage(boolean isPremium);

        void onMasterPage();

        void onStaffPage();

        void setInfo(String id, String date, String operator_name, String status, String note, String detail);

        void openShare(String code);

        void setProducts(List<DetailsJob.Data> list);

        void openCommentDialog(DetailsJob.Data data);

        /**
         * status is a View visibility constant, applied to the whole button row.
         */
        void hideShowActionButton(int status);

        void enableBtn(String status);

        void onClose();

        /**
         * Overload that closes with a result code, unlike the no-argument onClose.
         */
        void onClose(int result);

        void showMessage(int code, String message);

        void reloadData();
    }

    interface Presenter extends BasePresenterImpl<View> {
        /**
         * Reads the job's invoice number from the "data" extra.
         */
        void onViewCreated(Intent intent);

        void onCheckShare();

        void proccessDetail();

        void finishDetail();

        /**
         * Sends value as the comment of the tracking entry idjob.
         */
        void onView(String idjob, String value);

        boolean isOpenMain();

        void loadDetail();

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Each job call is keyed by the invoice number read in onViewCreated; a comment is keyed
         * by an id plus its text instead.
         */
        void callGetDetailAPI(Context context, JobRestModel restModel, String invoice);

        void callProccessAPI(Context context, JobRestModel restModel, String invoice);

        void callFinishAPI(Context context, JobRestModel restModel, String invoice);

        void callCommentAPI(Context context, JobRestModel restModel, String id, String value);

        String getUserLevel(Context context);

        String getUserPaket(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * Only the detail load returns a full DetailsJob; process, finish and comment answers
         * carry just a message string.
         */
        void onSuccessGetDetail(DetailsJob job);

        void onSuccessProccess(String message);

        void onSuccessFinish(String message);

        void onSuccessComment(String message);

        void onFailedAPI(int code, String message);
    }
}
