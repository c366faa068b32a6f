/*
 * Declares the interfaces for this screen's split: the View forwards taps to the Presenter, the
 * Presenter uses the Interactor for session values and the reject request, and the Interactor
 * reports back through InteractorOutput.
 */
package id.norverio.android.feature.report.detailreport;

import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.SlipRestModel;

public interface DetailReportContract {
    public interface InteractorOutput extends BaseInteractorOutputImpl  {
        /**
         * Receives a RestException's own code, or 999 for any other failure, and a message that is
         * never null.
         */
        public abstract void onFailedAPI(int type, String data);
        /**
         * Receives the server's reply message once a reject succeeds.
         */
        public abstract void onSuccesReject(String data);
    }
    public interface Interactor extends BaseInteractorImpl {
        /**
         * Requires a stored session token; id selects the record to reject.
         */
        public abstract void callRejectAPI(Context context, SlipRestModel rest, String id);
        public abstract String getUserLevel(Context context);
        public abstract String getUserPaket(Context context);
        public abstract void onDestroy();
        /**
         * Cancels pending requests but, unlike onDestroy, leaves the interactor able to start new
         * ones.
         */
        public abstract void onRestartDisposable();
    }
    public interface Presenter extends BasePresenterImpl<id.norverio.android.feature.report.detailreport.DetailReportContract.View> {
        /**
         * The record on screen; the view's photo dialog requires it to be non-null.
         */
        public abstract Absent getData();
        public abstract void onCheck(String start, String end, String date, String hour, String location, String latitude, String longtitude, String id, String typeattand, String type, String value);
        public abstract void onDestroy();
        public abstract void onLogins();
        public abstract void onLogouts();
        public abstract void onView(String data);
        public abstract void onViewCreated(Intent intent);
        public abstract void rejectDetail();
    }
    public interface View extends BaseViewImpl {
        /**
         * type becomes the activity's result code.
         */
        public abstract void onClose(int type);
        public abstract void onLogin(String data);
        public abstract void onLogout(String data);
        public abstract void onMasterPage();
        public abstract void onPremiumPage(boolean isPremium);
        public abstract void onStaffPage();
        public abstract void openPhotoDialog();

        /**
         * Expects a date in yyyy-MM-dd form.
         */
        public abstract void setDate(String data);
        public abstract void setDone(String data);
        public abstract void setDuring(String data);
        public abstract void setImg(String data);
        public abstract void setLate(String data);
        public abstract void setLocation(String data);
        /**
         * The view gives special colours to "reject", "late" and "ontime"; "reject" also hides the
         * reject button.
         */
        public abstract void setOvertime(String data);
        public abstract void setOvertimeDone(String data);
        public abstract void setStaffName(String data);
        public abstract void setTimeattand(String data);
        public abstract void setTypeattand(String data);
        /**
         * type is compared against RestException codes first; data may be null.
         */
        public abstract void showMessage(int type, String data);
    }
}
