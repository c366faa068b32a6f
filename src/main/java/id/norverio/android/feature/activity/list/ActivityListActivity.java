/*
 * Screen that lists attendance records of type Absent in a RecyclerView and lets the user refresh,
 * filter by date, add a record or close one. It implements the contract's View: results arrive
 * through setData, showErrorMessage and showSuccessMessage, while user actions go to the presenter
 * through loadData, setSelectedDate and onLogout. reloadData is the common entry point: it shows
 * the refresh spinner, empties the adapter and asks the presenter to load, and each of the three
 * result methods turns the spinner off again. The presenter may be null, so every call to it is
 * guarded.
 */
package id.norverio.android.feature.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.activity.precense.ActivityActivity;
import id.norverio.android.feature.dialog.SingleDateDialog;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.AppConstant;

import java.util.List;
import java.util.Objects;

import org.threeten.bp.LocalDate;

public final class ActivityListActivity extends BaseActivity<ActivityListPresenter, ActivityListContract.View>
        implements ActivityListContract.View, SingleDateDialog.Listener {

    /**
     * Created in the constructor and kept for the activity's life; setData and reloadData both
     * clear it because setItems appends rather than replaces.
     */
    private final ActivityListAdapter adapter;
    /**
     * Assigned in renderView; the refresh listener calls resetState on it, and that listener only
     * runs after renderView has returned.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * CODE_OPEN_ADD is the request code for the add screen; onActivityResult does not check
     * request codes, so any RESULT_OK reloads the list.
     */
    private final int CODE_OPEN_ADD = 1001, CODE_OPEN_EDIT = 1002;

    public ActivityListActivity() {
        this.adapter = new ActivityListAdapter();
    }

    @Override
    public void openEditPage(@NotNull Absent data) {
        // A row tap asks for confirmation in a non-cancelable dialog; only the positive button
        // ends the record, and the negative one just closes the dialog.
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Tekan SELESAI Untuk mengakhiri Lembur hari ini");
        builder.setCancelable(false);
        builder.setPositiveButton("SELESAI", (dialog, which) -> {
            dialog.dismiss();
            if(getPresenter() != null) {
                // requireNonNull throws NullPointerException if the record has no attendance id,
                // so the presenter is never handed a null id.
                getPresenter().onLogout(Objects.requireNonNull(data.getId_attendance()));
            }
        });
        builder.setNegativeButton("KEMBALI", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();

    }

    @Override
    public void openFilterDateDialog() {
        // The picker opens on the presenter's stored date, if any, with no upper bound and a lower
        // bound one month back from today.
        LocalDate today = LocalDate.now();
        CalendarDay selectedDate = null;
        if(getPresenter() != null) {
            selectedDate = getPresenter().getSelectedDate();
        }
        openSingleDatePickerDialog(selectedDate, today, null, AppConstant.Code.INSTANCE.getCODE_FILTER_DATE_SELL());
    }

    @Override
    public void openSingleDatePickerDialog(@Nullable CalendarDay selectedDate, @Nullable LocalDate today, LocalDate maxDate, int requestCode) {
        SingleDateDialog dialog = SingleDateDialog.Companion.newInstance();
        // today must be non-null because minusMonths is called on it; the earlier month is clamped
        // to its last valid day when it is shorter than the current day of month.
        dialog.setData(selectedDate, today.minusMonths(1L), maxDate, -1);
        dialog.show(getSupportFragmentManager(), "SingleDateDialog");
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        // Emptying first removes stale rows while the load runs; the spinner set above is cleared
        // again by setData or one of the message methods.
        adapter.clearAdapter();
        if(getPresenter() != null) {
            getPresenter().loadData();
        }
    }

    @Override
    public void setData(@NonNull List<Absent> list) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Clear before setItems because setItems appends at the end; without it a second result
        // would duplicate the rows already shown.
        adapter.clearAdapter();
        adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(int code, @NonNull String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Three server codes leave this screen for login, maintenance or update; every other code
        // is shown as a toast.
        if(code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        }else if(code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        }else if(code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        }else {
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public void showSuccessMessage(@Nullable String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if(msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        // Reload after success so the list reflects the change the server reported.
        reloadData();
    }

    private void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // Reset the scroll listener before the reload empties the list.
            scrollListener.resetState();
            reloadData();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(this.adapter);

        // This listener only toggles pull-to-refresh; onLoadMore is empty, so no further pages are
        // requested while scrolling.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onFirstItemVisible(boolean firstVisible) {
                // pull-to-refresh only while the list is scrolled to the top and not empty
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(firstVisible && getAdapter().getItemCount() > 0);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, @NotNull RecyclerView view) {

            }
        };
        ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);
        // Row taps from the adapter open the confirmation dialog.
        adapter.setCallback(new ActivityListAdapter.ItemClickCallback() {
            @Override
            public void onClick(@NotNull Absent data) {
                openEditPage(data);
            }

            @Override
            public void onDelete(@NotNull Absent data) {
                showLoadingDialog();
            }
        });
        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(v -> openAddPage());
    }

    private void setupToolbar() {
        // The action bar may be absent, in which case setup is skipped; it runs on every resume.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.lbl_activity));
            ab.setElevation(0);
        }
    }

    public final ActivityListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK triggers a reload, whatever the request code.
        if (resultCode == RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_date, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDateClicked(@NotNull CalendarDay selectedDate, int requestCode) {
        // Store the picked date on the presenter before reloading; the requestCode argument is not
        // used.
        if(getPresenter() != null) {
            getPresenter().setSelectedDate(selectedDate);
        }
        reloadData();
    }

    @Override
    public void startingUpActivity(@Nullable Bundle bundle) {
        // Wire the list, refresh layout and add button before telling the presenter the view
        // exists, so results it delivers find the adapter ready.
        renderView();

        if(getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Both handled items break to the superclass call, whose result is returned.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_date:
                openFilterDateDialog();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void openAddPage() {
        Intent in = new Intent(this, ActivityActivity.class);
        // Started for result so that a RESULT_OK from the add screen reloads the list in
        // onActivityResult.
        startActivityForResult(in, CODE_OPEN_ADD);
    }

    @NotNull
    @Override
    public ActivityListPresenter createPresenter() {
        return new ActivityListPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_attendance;
    }
}
