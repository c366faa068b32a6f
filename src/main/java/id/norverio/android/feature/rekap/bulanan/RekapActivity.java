/*
 * Shows the attendance counters for a date range and a group. The user can change the group or
 * either end of the range, or open the list behind a counter. Taps go to RekapPresenter, which
 * holds the range and answers through setInfo, setDetail, setStoreName, openStores and the page
 * methods. The group sent to each list is read from the store field's text at the moment of the
 * tap. Both date fields are redrawn from the presenter after creation and after each pick, and
 * share and download work on the view from getParentLayout.
 */
package id.norverio.android.feature.rekap.bulanan;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.LocalDate;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.SingleDateDialog;
import id.norverio.android.feature.permit.list.ListPermitActivity;
import id.norverio.android.feature.rekap.absent.AbsentActivity;
import id.norverio.android.feature.rekap.noAbsent.NoAbsentActivity;
import id.norverio.android.models.DialogModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * The attendance recap of a range of days and one group: the counters, each list behind them, the
 * group and both ends of the range to choose, and the recap shared or saved as an image.
 */
public final class RekapActivity extends BaseActivity<RekapPresenter, RekapContract.View>
        implements RekapContract.View, SingleDateDialog.Listener {

    /**
     * Request codes given to the date dialog, which tell onDateClicked which end of the range the
     * pick replaces.
     */
    private static final int CODE_START = 1, CODE_END = 2;

    @Override
    public int createLayout() {
        return R.layout.activity_rekap_bulanan;
    }

    @Override
    public RekapPresenter createPresenter() {
        return new RekapPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Listeners are set before the presenter starts, and the dates are read after
        // onViewCreated, so they show whatever it set.
        renderView();
        if (getPresenter() != null) {
            getPresenter().onViewCreated(getIntent());
        }
        showDates();
    }

    private void renderView() {
        findViewById(R.id.et_store).setOnClickListener(v -> {
            // The loading dialog stays up until openStores or showMessage hides it.
            showLoadingDialog();
            if (getPresenter() != null) {
                getPresenter().onCheckStore();
            }
        });
        // Each picker opens on the current end of the range, or on no day when there is no
        // presenter.
        findViewById(R.id.et_start).setOnClickListener(v ->
                openDatePicker(getPresenter() == null ? null : getPresenter().getFirstDate(), CODE_START));
        findViewById(R.id.et_end).setOnClickListener(v ->
                openDatePicker(getPresenter() == null ? null : getPresenter().getLastDate(), CODE_END));
        ((LinearLayout) findViewById(R.id.ll_late)).setOnClickListener(v -> {
            // Status strings are sent exactly as written, space included, and reach the list as
            // its status extra.
            if (getPresenter() != null) getPresenter().onLate("late");
        });
        ((LinearLayout) findViewById(R.id.ll_beforetime)).setOnClickListener(v -> {
            if (getPresenter() != null) getPresenter().onLate("before the time");
        });
        ((LinearLayout) findViewById(R.id.ll_notpresent2)).setOnClickListener(v -> {
            // The no-absence list tells its two kinds apart by this type string.
            if (getPresenter() != null) getPresenter().onNoAbsen("notpresent2");
        });
        ((LinearLayout) findViewById(R.id.ll_alfa)).setOnClickListener(v -> {
            if (getPresenter() != null) getPresenter().onNoAbsen("alfa");
        });
        ((LinearLayout) findViewById(R.id.ll_izin)).setOnClickListener(v -> {
            // ll_izin and ll_kabag both call onPermit, so both open the same permit list with the
            // same extras.
            if (getPresenter() != null) getPresenter().onPermit();
        });
        ((LinearLayout) findViewById(R.id.ll_kabag)).setOnClickListener(v -> {
            if (getPresenter() != null) getPresenter().onPermit();
        });
    }

    /**
     * Called from onResume, so the title and the up arrow are set again each time the screen comes
     * back.
     */
    private void setupToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.rekap_range));
            ab.setElevation(0);
        }
    }

    private void openDatePicker(CalendarDay selected, int requestCode) {
        SingleDateDialog dialog = SingleDateDialog.Companion.newInstance();
        dialog.setData(selected, null, LocalDate.now(), requestCode);
        dialog.show(getSupportFragmentManager(), "SingleDateDialog");
    }

    private void showDates() {
        // A null day shows an empty field. Otherwise the LocalDate prints in ISO year-month-day
        // form.
        CalendarDay start = getPresenter() == null ? null : getPresenter().getFirstDate();
        CalendarDay end = getPresenter() == null ? null : getPresenter().getLastDate();
        ((TextView) findViewById(R.id.et_start)).setText(start == null ? "" : start.getDate().toString());
        ((TextView) findViewById(R.id.et_end)).setText(end == null ? "" : end.getDate().toString());
    }

    /**
     * The picked day replaces the end of the range that was tapped.
     */
    @Override
    public void onDateClicked(CalendarDay date, int requestCode) {
        // A null pick, or no presenter, leaves the range and the fields as they are.
        if (date == null || getPresenter() == null) {
            return;
        }
        if (requestCode == CODE_START) {
            // Only the tapped end is passed, and the other argument is null.
            getPresenter().onChangeDate(date, null);
        } else {
            getPresenter().onChangeDate(null, date);
        }
        // The fields are redrawn from the presenter, not from the pick, so they show what it kept.
        showDates();
    }

    @Override
    public NestedScrollView getParentLayout() {
        return findViewById(R.id.ns_parent);
    }

    @Override
    public void onPremiumPage(boolean isPremium) {
        // The powered-by line is hidden only on premium.
        findViewById(R.id.tv_powered_by).setVisibility(isPremium ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setInfo(String division, String date) {
        ((TextView) findViewById(R.id.tv_division)).setText(division);
        ((TextView) findViewById(R.id.tv_info_date)).setText(date);
    }

    @Override
    public void setDetail(String hadir, String jumlah, String late, String alfa, String ontime, String izin,
                          String kabag, String ontime2, String beforetime, String notpresent2) {
        // All ten counters go through setCount, so a null value shows as 0.
        setCount(R.id.tv_hadir, hadir);
        setCount(R.id.tv_jumlah, jumlah);
        setCount(R.id.tv_late, late);
        setCount(R.id.tv_alfa, alfa);
        setCount(R.id.tv_ontime, ontime);
        setCount(R.id.tv_izin, izin);
        setCount(R.id.tv_kabag, kabag);
        setCount(R.id.tv_ontime2, ontime2);
        setCount(R.id.tv_beforetime, beforetime);
        setCount(R.id.tv_notpresent2, notpresent2);
    }

    private void setCount(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "0" : value);
    }

    @Override
    public void onLatePage(String status, String startDate, String endDate) {
        // The range comes from the presenter. The group is the store field's text, which is empty
        // until setStoreName has run.
        startActivity(new Intent(this, AbsentActivity.class)
                .putExtra("status", status).putExtra("awal", startDate).putExtra("akhir", endDate).putExtra("grup", group()));
    }

    @Override
    public void onNoAbsenPage(String startDate, String endDate, String type) {
        startActivity(new Intent(this, NoAbsentActivity.class)
                .putExtra("awal", startDate).putExtra("akhir", endDate).putExtra("type", type).putExtra("grup", group()));
    }

    @Override
    public void onPermitPage(String startDate, String endDate) {
        startActivity(new Intent(this, ListPermitActivity.class)
                .putExtra("awal", startDate).putExtra("akhir", endDate).putExtra("grup", group()));
    }

    /**
     * The group the lists are for: the one chosen, or none for the caller's own.
     */
    private String group() {
        // The shown name is used, not an id, so each list receives whatever text setStoreName last
        // put there.
        String name = ((TextView) findViewById(R.id.et_store)).getText().toString();
        return name;
    }

    /**
     * The groups as a single-choice dialog; the current one is checked.
     */
    @Override
    public void openStores(String title, List<DialogModel> list, DialogModel selected) {
        hideLoadingDialog();
        // checked stays -1, meaning no row is marked, when selected is null, has no id, or matches
        // no row. If several rows share the id, the last one is marked.
        String[] names = new String[list.size()];
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getValue();
            if (selected != null && selected.getId() != null && selected.getId().equals(list.get(i).getId())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // The dialog closes on the first tap, and the presenter gets the whole
                    // DialogModel of that row.
                    dialog.dismiss();
                    if (getPresenter() != null) {
                        getPresenter().setSelectedStore(list.get(which));
                    }
                })
                .show();
    }

    @Override
    public void setStoreName(String name) {
        ((TextView) findViewById(R.id.et_store)).setText(name);
    }

    @Override
    public void showMessage(int code, String msg) {
        hideLoadingDialog();
        // The same three codes leave the screen as on sign-up. Any other failure becomes a toast,
        // and the loading dialog is hidden first.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // This screen adds only the share and download items.
        getMenuInflater().inflate(R.menu.menu_share_download, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_share) {
            // Share and download checks are left to the presenter, which uses getParentLayout for
            // the image.
            if (getPresenter() != null) getPresenter().onCheckShare();
        } else if (itemId == R.id.action_download) {
            if (getPresenter() != null) getPresenter().onCheckDownload();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not once at creation.
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the activity's own onDestroy.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
