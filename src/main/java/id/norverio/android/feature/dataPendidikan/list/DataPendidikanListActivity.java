/*
 * Shows a scrollable list of Absent records fetched through the presenter, with pull-to-refresh
 * and a button that opens the add screen. startingUpActivity wires the views first and then asks
 * the presenter to load. Results come back through setData, showErrorMessage or
 * showSuccessMessage, and each of these stops the refresh spinner. reloadData clears the list,
 * turns the spinner on and requests a fresh load. It runs after a pull, after a success message
 * and whenever a screen started from here returns RESULT_OK.
 */
package id.norverio.android.feature.dataPendidikan.list;

import android.app.Activity;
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
import id.norverio.android.feature.dataPendidikan.add.DataPendidikanActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class DataPendidikanListActivity extends BaseActivity<DataPendidikanListPresenter, DataPendidikanListContract.View> implements DataPendidikanListContract.View {

    /**
     * Created in the constructor, so it exists before renderView attaches it; its item count also
     * decides whether pull-to-refresh is enabled.
     */
    private final DataPendidikanListAdapter adapter;
    /**
     * Assigned in renderView; the refresh listener calls resetState on it, so renderView must run
     * before any pull can happen.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    public DataPendidikanListActivity() {
        this.adapter = new DataPendidikanListAdapter();
    }

    /**
     * Request code for the add screen; onActivityResult does not compare request codes, so any
     * RESULT_OK return reloads the list.
     */
    private final int CODE_OPEN_ADD = 1001;
    private final int CODE_OPEN_EDIT = 1002;


    private void renderView() {
        final SwipeRefreshLayout swRefresh = this.findViewById(R.id.sw_refresh);
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public final void onRefresh() {
                // Resets the scroll listener's paging state before the list is cleared and loaded
                // again.
                DataPendidikanListActivity.this.scrollListener.resetState();
                DataPendidikanListActivity.this.reloadData();
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        final RecyclerView rvCustomer = this.findViewById(R.id.rv_list);
        rvCustomer.setLayoutManager(linearLayoutManager);
        rvCustomer.setAdapter(this.adapter);
        this.scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            // Pull-to-refresh is only enabled while the top of a non-empty list is visible
            public void onFirstItemVisible(boolean isVisible) {
                SwipeRefreshLayout swRefresh = DataPendidikanListActivity.this.findViewById(R.id.sw_refresh);
                swRefresh.setEnabled(isVisible && DataPendidikanListActivity.this.getAdapter().getItemCount() > 0);
            }

            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }
        };
        RecyclerView rvList = this.findViewById(R.id.rv_list);
        EndlessRecyclerViewScrollListener listener = this.scrollListener;

        rvList.addOnScrollListener(listener);
        this.adapter.setCallback(new DataPendidikanListAdapter.ItemClickCallback() {
            public void onClick(Absent data) {
            }

            public void onDelete(Absent data) {
            }

            public void onImages(Absent data) {
            }
        });
        FloatingActionButton btnAdd = this.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                DataPendidikanListActivity.this.openAddPage();
            }
        });
    }

    @Override
    public DataPendidikanListPresenter createPresenter() {
        return new DataPendidikanListPresenter(this, this);
    }

    public final DataPendidikanListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_attendance;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Views and listeners are wired before the first load is requested, so results from the
        // presenter land in an attached adapter.
        this.renderView();
        DataPendidikanListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            // If getPresenter returns null, no load starts and the list stays empty.
            presenter.onViewCreated(this.getIntent());
        }

    }

    private final void setupToolbar() {
        ActionBar it = this.getSupportActionBar();
        if (it != null) {
            it.setDisplayHomeAsUpEnabled(true);
            it.setDisplayShowHomeEnabled(true);
            it.setTitle("Riwayat Pendidikan");
            it.setElevation(0.0F);
        }

    }

    public void onDestroy() {
        super.onDestroy();
        DataPendidikanListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            // Disposes the interactor's pending API subscriptions so no result reaches this
            // activity after it is destroyed.
            presenter.onDestroy();
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; a cancelled return leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            this.reloadData();
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation closes the screen, and the item is still passed to super.
        if (itemId == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void showErrorMessage(int errorCode, String msg) {
        this.hideLoadingDialog();
        SwipeRefreshLayout swRefresh = this.findViewById(R.id.sw_refresh);
        swRefresh.setRefreshing(false);
        // Session, maintenance and update codes open their own screens; any other code, such as
        // 999 from the interactor, is shown as a toast.
        if (errorCode == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (errorCode == RestException.Companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (errorCode == RestException.Companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, msg);
        }

    }

    public void showSuccessMessage(String message) {
        this.hideLoadingDialog();
        SwipeRefreshLayout swRefresh = this.findViewById(R.id.sw_refresh);
        swRefresh.setRefreshing(false);
        // A null message skips the toast, but the list is still reloaded.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

        this.reloadData();
    }

    public void setData(List<Absent> list) {
        this.hideLoadingDialog();
        SwipeRefreshLayout swRefresh = this.findViewById(R.id.sw_refresh);
        swRefresh.setRefreshing(false);
        // Clearing first makes setItems insert from position 0, so a repeated load never
        // duplicates rows.
        this.adapter.clearAdapter();
        this.adapter.setItems(list);
    }

    public void openAddPage() {
        Intent intent = new Intent(this, DataPendidikanActivity.class);
        startActivityForResult(intent, CODE_OPEN_ADD);
    }

    public void openEditPage(Absent data) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Info");
        dialog.setMessage("Tekan SELESAI Untuk mengakhiri Piket hari ini");
        dialog.setCancelable(false);
        dialog.setPositiveButton("SELESAI", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.setNegativeButton("KEMBALI", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
    }

    public void reloadData() {
        // The spinner stays on until setData, showErrorMessage or showSuccessMessage turns it off.
        SwipeRefreshLayout swRefresh = this.findViewById(R.id.sw_refresh);
        swRefresh.setRefreshing(true);
        this.adapter.clearAdapter();
        DataPendidikanListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }

    }

    public void onResume() {
        super.onResume();
        // The toolbar is configured on every resume rather than once at start.
        this.setupToolbar();
    }

}
