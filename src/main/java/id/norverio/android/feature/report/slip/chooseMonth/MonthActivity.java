/*
 * Screen that lists the last twelve months and, once the presenter has fetched the chosen month,
 * opens the attendance list, report or salary slip page. It builds the list and hands the starting
 * intent to MonthPresenter, which reads the code, key and staff extras. The presenter then calls
 * back setList, one of the open*Page methods or showMessage. The loading dialog shown on selection
 * is hidden by the presenter on success and by showMessage on failure.
 */
package id.norverio.android.feature.report.slip.chooseMonth;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.report.absent.AbsentActivity;
import id.norverio.android.feature.report.report.ReportActivity;
import id.norverio.android.feature.report.slip.slip.SlipActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.slip.Report;
import id.norverio.android.models.slip.Slip;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the month of an attendance list, an attendance report or a salary slip (extra "code"),
 * with the session key under "data" and, for another person, his phone number under "staff".
 */
public final class MonthActivity extends BaseActivity<MonthPresenter, MonthContract.View> implements MonthContract.View {

    /**
     * Created with the activity so the click callback can be set before any months arrive.
     */
    private final MonthAdapter adapter = new MonthAdapter();

    @Override
    public int createLayout() {
        return R.layout.activity_month;
    }

    @Override
    public MonthPresenter createPresenter() {
        return new MonthPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(false);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // A tap passes the month as yyyy-MM-dd, and the presenter keeps it for the page it opens.
        adapter.setCallback(month -> {
            if (getPresenter() != null) {
                getPresenter().onSelected(month);
            }
        });
        // Must run after the adapter is attached, because onViewCreated calls setList right away.
        if (getPresenter() != null) {
            getPresenter().onViewCreated(getIntent());
        }
    }

    @Override
    public void setList(List<String> months) {
        adapter.setItems(months);
    }

    @Override
    public void openAbsentPage(ArrayList<Absent> list, String date) {
        // AbsentPresenter reads these two extras back: the rows under "data" and the month under
        // "date".
        startActivity(new Intent(this, AbsentActivity.class).putExtra("data", list).putExtra("date", date));
    }

    @Override
    public void openReportPage(Report report, String date) {
        startActivity(new Intent(this, ReportActivity.class).putExtra("data", report).putExtra("date", date));
    }

    @Override
    public void openSlipPage(Slip slip, String date) {
        startActivity(new Intent(this, SlipActivity.class).putExtra("data", slip).putExtra("date", date));
    }

    @Override
    public void showMessage(int code, String message) {
        hideLoadingDialog();
        // Three codes leave the screen for login, maintenance or update. Any other code only shows
        // the message, and a null message shows nothing.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Defaults to the attendance code, the same default MonthPresenter uses, so the title
            // matches the request when the extra is missing.
            int code = getIntent().getIntExtra("code", AppConstant.Code.INSTANCE.getCODE_KARYAWAN_ABSENSI());
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            // The salary and report codes get their own titles; every other code falls back to the
            // attendance title.
            ab.setTitle(getString(code == AppConstant.Code.INSTANCE.getCODE_KARYAWAN_GAJI() ? R.string.salary_slip
                    : code == AppConstant.Code.INSTANCE.getCODE_KARYAWAN_REPORT() ? R.string.menu_staff_report
                    : R.string.menu_staff_attendance));
            ab.setElevation(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
