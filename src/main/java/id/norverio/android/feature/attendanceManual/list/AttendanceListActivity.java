/*
 * Shows a pull-to-refresh list of manual attendance records and sends the user's actions to
 * AttendanceListPresenter. startingUpActivity wires the views and then asks the presenter for the
 * first load. Results come back through setData, showErrorMessage and showSuccessMessage. Tapping
 * a row opens a confirmation dialog, and OK calls presenter.onLogout with that row's staff id. A
 * successful finish, a pull-to-refresh, or RESULT_OK from the add page each go through reloadData,
 * which clears the list before loading again.
 */
package id.norverio.android.feature.attendanceManual.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.attendanceManual.precense.AttendanceActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;
import java.util.Objects;

public final class AttendanceListActivity extends BaseActivity<AttendanceListPresenter, AttendanceListContract.View> implements AttendanceListContract.View {

    private EndlessRecyclerViewScrollListener scrollListener;
    private final AttendanceListAdapter adapter = new AttendanceListAdapter();

    private final int CODE_OPEN_ADD = 1001;
    private final int CODE_OPEN_EDIT = 1002;

    /**
     * Builds the refresh, list, scroll and click wiring, and creates scrollListener. It runs from
     * startingUpActivity before any load starts, because the refresh handler uses scrollListener.
     */
    private final void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // Resets the paging state so it matches the list that reloadData is about to empty.
            this.scrollListener.resetState();
            this.reloadData();
        });

        // The scroll listener gets this same manager so it can read the visible positions of the
        // list it watches.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(llm);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);

        scrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            }

            // Each time this fires, swipe-to-refresh is enabled only at the top of a non-empty
            // list. For example, with 0 items it is disabled even when the list is at the top.
            @Override
            public void onFirstItemVisible(boolean atFirstItemStatus) {
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(atFirstItemStatus && getAdapter().getItemCount() > 0);
            }
        };
        ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);

        // Row taps go to openEditPage, which asks for confirmation before finishing the staff
        // member's work.
        adapter.setCallback(new AttendanceListAdapter.ItemClickCallback() {
            public void onClick(Absent data) {
                AttendanceListActivity.this.openEditPage(data);

            }
            public void onDelete(Absent data) {
                AttendanceListActivity.this.showLoadingDialog();

            }
        });

        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(view -> {
            this.openAddPage();
        });

    }

    /**
     * Runs from onResume, so the action bar gets its up button, title and zero elevation again
     * each time the screen returns.
     */
    private final void setupToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.lbl_attendance));
            ab.setElevation(0f);
        }
    }


    public AttendanceListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Reloads on RESULT_OK whatever the requestCode is, so a record added on AttendanceActivity
     * shows up on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            this.reloadData();
        }
    }

    /**
     * Lets the presenter dispose the interactor's pending network subscriptions so their callbacks
     * stop reaching this finished screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AttendanceListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The up arrow closes this screen, and the item is still passed to super.
        if (id == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.setupToolbar();

    }

    public void openAddPage() {
        Intent intent = new Intent(this, AttendanceActivity.class);
        this.startActivityForResult(intent, CODE_OPEN_ADD);
    }

    /**
     * Shows a confirmation dialog that names the row's staff member; requireNonNull throws if that
     * name is null. OK dismisses the dialog and asks the presenter to finish the work for
     * data.getStaff(). Success comes back through showSuccessMessage, which reloads the list.
     */
    public void openEditPage(Absent data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogPhoto);
        builder.setTitle("Info");
        builder.setMessage("Tekan Oke Untuk mengakhiri Pekerjaan " + Objects.requireNonNull(data.getName_staff()));
        builder.setCancelable(true);

        builder.setPositiveButton(
                "OK",
                (dialog, id) -> {
                    dialog.dismiss();
                    AttendanceListPresenter presenter = this.getPresenter();
                    if (presenter != null) {
                        presenter.onLogout(Objects.requireNonNull(data.getStaff()));
                    }
                });

        builder.show();
    }

    /**
     * Clears the adapter first because setItems appends. Without the clear, a reload would add the
     * fetched rows after the old ones. The spinner stays on until setData or one of the message
     * methods turns it off.
     */
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        adapter.clearAdapter();

        AttendanceListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * Turns off both loading indicators and hands the fetched rows to the adapter, which was
     * emptied by reloadData.
     */
    public void setData(List<Absent> list) {
        this.hideLoadingDialog();

        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        adapter.setItems(list);

    }

    /**
     * Three RestException codes send the user to another screen: login, maintenance or update. Any
     * other code, including the interactor's fallback 999, shows msg as a toast.
     */
    public void showErrorMessage(int code, String msg) {
        this.hideLoadingDialog();

        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, msg);
        }
    }

    /**
     * After a successful finish, it shows the server message if there is one and then reloads so
     * the list reflects the change.
     */
    public void showSuccessMessage(String msg) {
        this.hideLoadingDialog();

        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        this.reloadData();
    }

    /**
     * Calls renderView before onViewCreated so the adapter and scrollListener exist before data
     * can arrive.
     */
    @Override
    public void startingUpActivity(Bundle bundle) {
        this.renderView();

        AttendanceListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    /**
     * The activity acts as both the Context and the View of the presenter.
     */
    @Override
    public AttendanceListPresenter createPresenter() {
        return new AttendanceListPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_attendance;
    }
}
