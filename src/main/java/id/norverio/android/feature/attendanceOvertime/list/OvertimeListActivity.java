/*
 * Shows the user's overtime records in a pull-to-refresh list and lets them add a record or end
 * one. startingUpActivity wires the views and then asks the presenter for data. The presenter
 * answers through setData, showSuccessMessage or showErrorMessage, and each of these stops the
 * refresh spinner and hides the loading dialog. Tapping a row opens a confirmation dialog whose
 * positive button asks the presenter to finish that overtime, and a success reloads the list.
 * Returning from the add screen with an OK result also reloads, and reloadData empties the adapter
 * first because setItems appends rather than replaces.
 */
package id.norverio.android.feature.attendanceOvertime.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.attendanceOvertime.precense.OvertimeActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class OvertimeListActivity extends BaseActivity<OvertimeListPresenter, OvertimeListContract.View> implements OvertimeListContract.View {
    /**
     * Created in renderView, so the refresh and scroll callbacks assume renderView has already
     * run.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private final OvertimeListAdapter adapter = new OvertimeListAdapter();
    /**
     * Request code for the add screen; onActivityResult reloads on any OK result without checking
     * which request code came back.
     */
    private final int CODE_OPEN_ADD = 1001;
    private final int CODE_OPEN_EDIT = 1002;

    /**
     * Must run before the presenter loads anything, because reloadData and setData reach the
     * adapter and refresh layout that are set up here.
     */
    private final void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // Resetting the scroll listener before reloading keeps its paging state in step with
            // the list that reloadData is about to empty.
            scrollListener.resetState();
            reloadData();
        });
        // Orientation 1 is LinearLayoutManager.VERTICAL, with items in normal order.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(this.adapter);
        // Gets the same layout manager as the list so it reads this list's visible positions.
        this.scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onFirstItemVisible(boolean isVisible) {
                // Pull-to-refresh is only allowed at the top of a non-empty list
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(isVisible && adapter.getItemCount() > 0);
            }

            @Override
            public void onLoadMore(int i, int i2, RecyclerView recyclerView) {
            }
        };
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = this.scrollListener;
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
        // Row taps are routed to openEditPage with the tapped record.
        this.adapter.setCallback(new OvertimeListAdapter.ItemClickCallback() {
            @Override
            public void onClick(Absent absent) {
                openEditPage(absent);
            }

            @Override
            public void onDelete(Absent absent) {
                showLoadingDialog();
            }
        });
        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openAddPage();
            }
        });
    }

    /**
     * Called from onResume, so the up arrow, title and flat elevation are applied again each time
     * the screen returns to the front.
     */
    private final void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(R.string.lbl_overtime));
            supportActionBar.setElevation(0.0f);
        }
    }

    public final OvertimeListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled add screen leaves the list as it is.
        if (resultCode == -1) {
            this.reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the interactor's subscriptions here keeps responses still in flight from
        // calling back into the destroyed screen.
        final OvertimeListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; the screen closes and the item is still
        // passed on to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setupToolbar();
    }

    @Override
    public void openAddPage() {
        this.startActivityForResult(new Intent(this, OvertimeActivity.class), this.CODE_OPEN_ADD);
    }

    @Override
    public void openEditPage(final Absent absent) {
        // The dialog cannot be cancelled, so the user must pick one of the two buttons. Only the
        // positive button sends the record's staff value to the presenter, which calls the
        // finish-overtime API and ends in showSuccessMessage or showErrorMessage.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Tekan SELESAI Untuk mengakhiri Lembur hari ini");
        builder.setCancelable(false);
        builder.setPositiveButton("SELESAI", (dialog, which) -> {
            dialog.dismiss();
            if (getPresenter() != null) {
                getPresenter().onLogout(absent.getStaff());
            }
        });
        builder.setNegativeButton("KEMBALI", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        // Cleared before loading because setItems appends; without this, each refresh would add a
        // second copy of every record.
        this.adapter.clearAdapter();
        final OvertimeListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void setData(final List<Absent> list) {
        // Stops both busy indicators, whichever one started this load, then gives the rows to the
        // adapter to append.
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        this.adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(final int code, final String s) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        final RestException.Companion companion = RestException.Companion;
        // Session and server states take over the screen. An unknown user goes back to login, and
        // the maintenance and update codes open their own screens. Any other code is only shown as
        // a toast.
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        }
        else if (code == companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        }
        else if (code == companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        }
        else {
            CustomExtKt.toast(this, this, s);
        }
    }

    @Override
    public void showSuccessMessage(final String s) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // A null message skips the toast, but the list is still reloaded so the finished overtime
        // shows its new state.
        if (s != null) {
            final Context context = this;
            final String message = s;
            // 0 is Toast.LENGTH_SHORT.
            final int duration = 0;
            Toast.makeText(context, message, duration).show();
        }
        this.reloadData();
    }

    @Override
    public void startingUpActivity(final Bundle bundle) {
        // Views are wired before onViewCreated so the first results already have an adapter to
        // fill; the bundle is not read here.
        this.renderView();
        final OvertimeListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public OvertimeListPresenter createPresenter() {
        // The activity is passed both as the Context for the REST model and as the View that
        // receives results.
        return new OvertimeListPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_attendance;
    }
}
