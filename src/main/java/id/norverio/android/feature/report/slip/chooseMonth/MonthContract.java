package id.norverio.android.feature.report.slip.chooseMonth;

import android.content.Intent;

import id.norverio.android.models.slip.MonthRestModel;
import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.Report;
import id.norverio.android.models.slip.Slip;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract of the month chooser: the last twelve months; the month picked opens the attendance
 * list, the attendance report or the salary slip of that month, as the starting "code" says.
 */
public interface MonthContract {
    interface View extends BaseViewImpl {
        /**
         * months are the first days of the months, yyyy-MM-dd, newest first.
         */
        void setList(List<String> months);

        void openAbsentPage(ArrayList<Absent> list, String date);

        void openReportPage(Report report, String date);

        void openSlipPage(Slip slip, String date);

        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void onSelected(String month);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        void callAbsentAPI(MonthRestModel model, String key, String month, String staff);

        void callReportAPI(MonthRestModel model, String key, String month, String staff);

        void callSlipAPI(MonthRestModel model, String key, String month, String staff);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAbsent(List<Absent> list);

        void onSuccessReport(List<Report> list);

        void onSuccessSlip(List<Slip> list);

        void onFailedAPI(int code, String message);
    }
}
