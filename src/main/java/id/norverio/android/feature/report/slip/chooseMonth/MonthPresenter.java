/*
 * Builds the twelve-month list and, when a month is selected, picks one of three requests by the
 * starting code, then turns the result into a page to open. The chosen month is kept in a field
 * between onSelected and the success callbacks, which pass it to the view together with the data.
 */
package id.norverio.android.feature.report.slip.chooseMonth;

import android.content.Context;
import android.content.Intent;

import org.threeten.bp.LocalDate;

import id.norverio.android.models.slip.MonthRestModel;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.Report;
import id.norverio.android.models.slip.Slip;
import id.norverio.android.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the month chooser. The starting intent gives "code" (attendance, report or salary),
 * "data" (the session key) and, for a person other than the caller, "staff" (his phone number).
 */
public final class MonthPresenter extends BasePresenter<MonthContract.View>
        implements MonthContract.Presenter, MonthContract.InteractorOutput {

    private final MonthContract.View view;
    private final MonthInteractor interactor;
    private final MonthRestModel restModel;
    private int code;
    private String key;
    private String staff;
    private String month;

    public MonthPresenter(Context context, MonthContract.View view) {
        super();
        this.view = view;
        interactor = new MonthInteractor(this);
        restModel = new MonthRestModel(context);
    }

    @Override
    public void onViewCreated(Intent intent) {
        code = intent.getIntExtra("code", AppConstant.Code.INSTANCE.getCODE_KARYAWAN_ABSENSI());
        key = intent.getStringExtra("data");
        staff = intent.getStringExtra("staff");
        List<String> months = new ArrayList<>();
        // Starts from the first day of the current month and steps back one month per pass. The
        // list therefore holds this month and the eleven before it, newest first, each as
        // yyyy-MM-dd.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        for (int i = 0; i < 12; i++) {
            months.add(first.minusMonths(i).toString());
        }
        view.setList(months);
    }

    @Override
    public void onSelected(String month) {
        // Only the latest pick is kept: if a second month is picked before the first answer
        // arrives, both answers open with the second month.
        this.month = month;
        view.showLoadingDialog();
        // Keeps the yyyy-MM part of the yyyy-MM-dd value, and that part is what every request
        // receives.
        String period = month.substring(0, 7);
        if (code == AppConstant.Code.INSTANCE.getCODE_KARYAWAN_GAJI()) {
            interactor.callSlipAPI(restModel, key, period, staff);
        } else if (code == AppConstant.Code.INSTANCE.getCODE_KARYAWAN_REPORT()) {
            interactor.callReportAPI(restModel, key, period, staff);
        } else {
            interactor.callAbsentAPI(restModel, key, period, staff);
        }
    }

    @Override
    public void onSuccessAbsent(List<Absent> list) {
        view.hideLoadingDialog();
        // Copied into an ArrayList because openAbsentPage takes that type; an empty list still
        // opens the page.
        view.openAbsentPage(new ArrayList<>(list), month);
    }

    @Override
    public void onSuccessReport(List<Report> list) {
        view.hideLoadingDialog();
        // Report and slip open only the first element of the list, and an empty list becomes a
        // code 999 message instead of a page.
        if (list.isEmpty()) {
            view.showMessage(999, "Data not found");
        } else {
            view.openReportPage(list.get(0), month);
        }
    }

    @Override
    public void onSuccessSlip(List<Slip> list) {
        view.hideLoadingDialog();
        if (list.isEmpty()) {
            view.showMessage(999, "Slip gaji bulan ini belum ada");
        } else {
            view.openSlipPage(list.get(0), month);
        }
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }
}
