/*
 * Lists activity reports and lets the user filter them by date, view one, open its photo or add a
 * new one. Startup wires the swipe refresh, the list, the item callbacks and the add button, then
 * hands the Intent to the presenter. Each reload clears the list and asks the presenter again with
 * the "type" extra, and the presenter answers through setData or showErrorMessage. A report saved
 * on the form comes back as RESULT_OK on CODE_OPEN_ADD and triggers a reload.
 */
package id.norverio.android.feature.laporanAktivitas.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.LocalDate;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.SingleDateDialog;
import id.norverio.android.feature.laporanAktivitas.precense.LaporanAktivitasActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.AppConstant;

import java.util.List;

/**
 * The activity reports of today, or of the date picked from the menu; the add button opens the
 * report form. Started with the extra "type", which filters the list and goes on to the form.
 */
public final class LaporanAktivitasListActivity extends BaseActivity<LaporanAktivitasListPresenter, LaporanAktivitasListContract.View>
        implements LaporanAktivitasListContract.View, SingleDateDialog.Listener {

    /**
     * One adapter serves the whole activity; renderView attaches it, and reloads clear it before
     * new data arrives.
     */
    private final LaporanAktivitasListAdapter adapter = new LaporanAktivitasListAdapter();
    /**
     * Request code that ties the form's result back to this screen in onActivityResult.
     */
    private final int CODE_OPEN_ADD = 1001;

    @Override
    public LaporanAktivitasListPresenter createPresenter() {
        return new LaporanAktivitasListPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_laporan_aktivitas_list;
    }

    @Override
    public void startingUpActivity(@Nullable Bundle savedInstanceState) {
        // Views and listeners are wired before the presenter starts, so its first answer already
        // finds the adapter attached.
        renderView();
        if (getPresenter() != null) {
            getPresenter().onViewCreated(getIntent());
        }
    }

    private void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(this::reloadData);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        adapter.setCallback(new LaporanAktivitasListAdapter.ItemClickCallback() {
            @Override
            public void onClick(Absent data) {
                openEditPage(data);
            }

            @Override
            public void onDelete(Absent data) {
            }

            @Override
            public void onImages(Absent data) {
                // A tap on the photo hands on the report's image URL; onCheckDownload ignores
                // blank ones.
                onCheckDownload(data.getImg());
            }
        });
        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(v -> openAddPage());
    }

    private void setupToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.activity_report));
            ab.setElevation(0);
        }
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        adapter.clearAdapter();
        if (getPresenter() != null) {
            // The "type" extra of the launching Intent filters the list; a missing extra passes
            // null.
            getPresenter().loadData(getIntent().getStringExtra("type"));
        }
    }

    /**
     * Shows one report in full.
     */
    @Override
    public void openEditPage(Absent data) {
        // Read-only dialog: the title is the event name, and the body is the staff name, the date
        // and time, then the report text after a blank line.
        new AlertDialog.Builder(this)
                .setTitle(data.getName_event())
                .setMessage(data.getName_staff() + "\n" + data.getDate() + " " + data.getTimeattand() + "\n\n" + data.getDuring())
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void openAddPage() {
        Intent intent = new Intent(this, LaporanAktivitasActivity.class);
        // The form gets the same "type", so a new report belongs to the list being shown.
        intent.putExtra("type", getIntent().getStringExtra("type"));
        startActivityForResult(intent, CODE_OPEN_ADD);
    }

    @Override
    public void setData(List<Absent> data) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // The list is replaced, not appended to; the empty label shows for a null or empty answer.
        adapter.clearAdapter();
        adapter.setItems(data);
        ((TextView) findViewById(R.id.tv_empty)).setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the report's photo in the phone's viewer; a report without a photo has none to open.
     */
    @Override
    public void onCheckDownload(String url) {
        // Null, empty or whitespace-only URLs return without any action.
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting only when some app resolves the intent avoids an ActivityNotFoundException on a
        // device without a viewer.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void openFilterDateDialog() {
        // The current filter, if any, is preselected; with no presenter the picker opens with no
        // selection.
        CalendarDay selected = getPresenter() == null ? null : getPresenter().getSelectedDate();
        openSingleDatePickerDialog(selected, null, LocalDate.now(), AppConstant.Code.INSTANCE.getCODE_FILTER_DATE_SELL());
    }

    @Override
    public void openSingleDatePickerDialog(CalendarDay selectedDate, LocalDate minDate, LocalDate maxDate, int requestCode) {
        SingleDateDialog dialog = SingleDateDialog.Companion.newInstance();
        dialog.setData(selectedDate, minDate, maxDate, requestCode);
        dialog.show(getSupportFragmentManager(), "SingleDateDialog");
    }

    @Override
    public void onDateClicked(@Nullable CalendarDay date, int requestCode) {
        // A dismissal without a date leaves the list and the filter as they are.
        if (date == null) {
            return;
        }
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        // The list is emptied and the spinner shown before the presenter takes the new date.
        adapter.clearAdapter();
        if (getPresenter() != null) {
            getPresenter().setSelectedDate(date);
        }
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // The session, maintenance and update codes each open their own screen instead of a toast;
        // only other codes show msg.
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
    public void showSuccessMessage(String msg) {
        hideLoadingDialog();
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        // Any success reloads the list so it reflects the change.
        reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved report reloads; a form left with back or up returns no RESULT_OK and
        // changes nothing.
        if (requestCode == CODE_OPEN_ADD && resultCode == RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_date, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_date) {
            openFilterDateDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is set up here rather than at startup, so it is applied again each time the
        // screen comes back to the front.
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            // Presenter teardown runs after the activity's own onDestroy.
            getPresenter().onDestroy();
        }
    }
}
