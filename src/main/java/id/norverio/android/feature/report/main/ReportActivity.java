/*
 * Shows a report menu with two buttons that each open MonthActivity, differing only in the "code"
 * extra (attendance or report). Both also pass the presenter's session token as "data". The
 * presenter is built in createPresenter and told when the view is created and destroyed.
 * getPresenter() may return null, so every call on it is guarded. The toolbar is set again on each
 * resume.
 */
package id.norverio.android.feature.report.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.report.slip.chooseMonth.MonthActivity;
import id.norverio.android.feature.webview.WebViewActivity;
import id.norverio.android.utils.AppConstant;

public final class ReportActivity extends BaseActivity<ReportPresenter, ReportContract.View> implements ReportContract.View{

    @Override
    public int createLayout() {
        return R.layout.fragment_report;
    }

    @Override
    public void startingUpActivity(@Nullable Bundle savedInstanceState) {
        // Click listeners are attached before the presenter is notified, so the buttons work as
        // soon as the layout is shown.
        renderView();

        //presenter
        if(getPresenter() != null) getPresenter().onViewCreated();
    }

    /* Implements for view */
    @Override
    public ReportPresenter createPresenter() {
        return new ReportPresenter(this, this);
    }

    @Override
    public void openWebviewPage(@NonNull String title, @NonNull String url) {
        Intent myIntent = new Intent(this, WebViewActivity.class);
        // The title and URL are stored under the key names defined in AppConstant.Webview, which
        // the web view screen reads them by.
        myIntent.putExtra(AppConstant.Webview.INSTANCE.getTITLE(), title);
        myIntent.putExtra(AppConstant.Webview.INSTANCE.getURL(), url);
        startActivity(myIntent);
    }

    @Override
    public void openListAttPage() {
        Intent localIntent = new Intent(this, MonthActivity.class);
        localIntent.putExtra("code", AppConstant.Code.INSTANCE.getCODE_KARYAWAN_ABSENSI());
        // With no presenter, the "data" extra is null. With a presenter, getToken throws
        // NullPointerException when no token is stored in the session, so the tap fails instead of
        // sending a null token.
        localIntent.putExtra("data", getPresenter() == null ? null : getPresenter().getToken());
        startActivity(localIntent);
    }

    @Override
    public void openReportPage() {
        Intent localIntent = new Intent(this, MonthActivity.class);
        localIntent.putExtra("code", AppConstant.Code.INSTANCE.getCODE_KARYAWAN_REPORT());
        localIntent.putExtra("data", getPresenter() == null ? null : getPresenter().getToken());
        startActivity(localIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume re-applies the up arrow, title and flat elevation whenever the
        // screen returns to the foreground.
        setupToolbar();
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.menu_report));
            actionBar.setElevation(0.0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes this screen, but the event still goes on to the superclass
            // below.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lets the presenter dispose the interactor's subscriptions after the activity has
        // finished tearing down.
        if (getPresenter() != null) getPresenter().onDestroy();
    }

    /* Renders */
    private void renderView() {
        ((LinearLayout) findViewById(R.id.btn_absensistaff)).setOnClickListener(view -> {
            // The listener reuses the same method the View contract exposes, so a tap and a call
            // through the interface behave the same.
            ReportActivity reportActivity = ReportActivity.this;
            reportActivity.openListAttPage();
        });

        ((LinearLayout) findViewById(R.id.btn_reportstaff)).setOnClickListener(view -> {
            ReportActivity reportActivity = ReportActivity.this;
            reportActivity.openReportPage();
        });
    }
}
