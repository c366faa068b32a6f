/*
 * Shows one report's details: totals, user info and whether the "powered by" label appears. The
 * launching Intent goes to the presenter, which fills the screen through setDetail, setInfo and
 * onPremiumPage. It reports errors through showMessage. Share and download menu actions are
 * forwarded to the presenter. getParentLayout exposes the scroll container. Every presenter call
 * is guarded because getPresenter() may return null.
 */
package id.norverio.android.feature.report.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.Locale;
import java.util.Objects;

public final class ReportActivity extends BaseActivity<ReportPresenter, ReportContract.View> implements ReportContract.View {

    @Override
    public int createLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void startingUpActivity(@Nullable Bundle savedInstanceState) {
        // The presenter gets the Intent that started this activity, so any extras set by the
        // launching screen reach it.
        renderView();

        // presenter
        if(getPresenter() != null) getPresenter().onViewCreated(getIntent());
    }

    /* ImplementS for view */
    @Override
    public ReportPresenter createPresenter() {
        return new ReportPresenter(this, this);
    }

    @Override
    public void onPremiumPage(boolean s) {
        // true hides the "powered by" label, false shows it.
        TextView tv_powered_by = findViewById(R.id.tv_powered_by);
        if (s) {
            tv_powered_by.setVisibility(View.GONE);
        } else {
            tv_powered_by.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(int code, @Nullable String message) {
        // Three codes switch screens through BaseActivity helpers: user not found restarts login,
        // maintenance opens the maintenance screen, and update opens the update screen. Any other
        // code shows a toast. A null message with such a code throws NullPointerException before
        // the toast.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            Objects.requireNonNull(message);
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void setDetail(@Nullable String visits, @Nullable String lates, @Nullable String leaves, @Nullable String extras, @Nullable String assigns, @Nullable String processes, @Nullable String finishs, @Nullable String ontimeHTML, @Nullable String permits) {
        // Each counter is set to "0" first and then overwritten only when a value is given. Null
        // shows 0, and no value from an earlier call survives. For example, setDetail("5", null,
        // ...) shows 5 visits and 0 late.
        TextView tv_kehadiran = findViewById(R.id.tv_kehadiran);
        tv_kehadiran.setText("0");
        if (visits != null) {
            tv_kehadiran.setText(visits);
        }

        TextView tv_late = findViewById(R.id.tv_late);
        tv_late.setText("0");
        if (lates != null) {
            tv_late.setText(lates);
        }

        TextView tv_notpresent = findViewById(R.id.tv_notpresent);
        tv_notpresent.setText("0");
        if (leaves != null) {
            tv_notpresent.setText(leaves);
        }

        TextView tv_permit = findViewById(R.id.tv_permit);
        tv_permit.setText("0");
        if (permits != null) {
            tv_permit.setText(permits);
        }

        TextView tv_overtime = findViewById(R.id.tv_overtime);
        tv_overtime.setText("0");
        if (extras != null) {
            tv_overtime.setText(extras);
        }

        TextView tv_assign = findViewById(R.id.tv_assign);
        tv_assign.setText("0");
        if (assigns != null) {
            tv_assign.setText(assigns);
        }

        TextView tv_proses = findViewById(R.id.tv_proses);
        tv_proses.setText("0");
        if (processes != null) {
            tv_proses.setText(processes);
        }

        TextView tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setText("0");
        if (finishs != null) {
            tv_finish.setText(finishs);
        }

        TextView tv_ontime = findViewById(R.id.tv_ontime);
        tv_ontime.setText("0");
        // The on-time value is set as a plain String, like the other counters.
        if (ontimeHTML != null) {
            tv_ontime.setText(ontimeHTML);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setInfo(@NotNull String displayName, @NotNull String jabatan, @NotNull String date) {
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(displayName);
        TextView tv_job = findViewById(R.id.tv_job);
        // Locale.ROOT makes the upper-casing independent of the device locale, so letters such as
        // i map the same way on every phone.
        String upperCase = jabatan.toUpperCase(Locale.ROOT);
        tv_job.setText(upperCase);
        TextView tv_date = findViewById(R.id.tv_date);
        tv_date.setText(date);
    }

    @Override
    public void setStore(@NotNull String storeName, @NotNull String storeAddress, @NotNull String date) {
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Adds the share and download actions to the toolbar.
        getMenuInflater().inflate(R.menu.menu_share_download, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home arrow finishes the screen, download calls onCheckDownload, and share calls
        // onCheckShare. Any other item does nothing here. Every case still reaches the superclass.
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId != R.id.action_download) {
            if (itemId == R.id.action_share) {
                if (getPresenter() != null) getPresenter().onCheckShare();
            }
        } else {
            if (getPresenter() != null) getPresenter().onCheckDownload();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter
        if (getPresenter() != null) getPresenter().onDestroy();
    }

    @Override
    public void onResume() {
        // The toolbar is configured on each resume, so the title and up arrow are restored when
        // the screen returns.
        super.onResume();

        // toolbar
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

    /* Renders */
    @NotNull
    @Override
    public NestedScrollView getParentLayout() {
        // Looked up with findViewById on each call instead of being cached.
        NestedScrollView ns_parent = findViewById(R.id.ns_parent);
        return ns_parent;
    }

    private void renderView() {
    }
}
