/*
 * Lists health records in a paged RecyclerView with pull-to-refresh, and opens the detail, add and
 * prescription screens. renderView sets up the refresh gesture, endless scrolling, item callbacks
 * and the add button. Only after that does the presenter receive the launching Intent and load
 * pages through loadData(page). Results come back through setData, showSuccessMessage or
 * showErrorMessage. reloadData clears the adapter and asks for page 1. It runs on pull-to-refresh,
 * on any RESULT_OK activity result and after each success message.
 */
package id.norverio.android.feature.kesehatanPegawai.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.kesehatanPegawai.add.AddKesehatanActivity;
import id.norverio.android.feature.kesehatanPegawai.detail.DetailActivity;
import id.norverio.android.feature.resepObat.list.main.ListResepObatActivity;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;
import java.util.Objects;

public final class ListKesehatanActivity extends BaseActivity<ListKesehatanPresenter, ListKesehatanContract.View>
        implements ListKesehatanContract.View {

    /**
     * Assigned in renderView, which must run before the refresh listener uses it.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Built with the activity and shared by the RecyclerView, the scroll listener's refresh check
     * and getAdapter.
     */
    private final ListKesehatanAdapter adapter =
            new ListKesehatanAdapter();

    /**
     * The detail screen is opened with CODE_OPEN_ADD. onActivityResult does not check request
     * codes, only the result code.
     */
    private final int CODE_OPEN_ADD = 1001;
    private final int CODE_OPEN_EDIT = 1002;

    private void renderView() {
        final ListKesehatanActivity act = this;
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // The scroll listener is reset first, so endless paging starts over with the reloaded
            // first page.
            scrollListener.resetState();
            act.reloadData();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Asks for the page after the one reported; for example, page 1 loads page 2.
                int nextPage = page + 1;
                // The load runs one second later on the thread that created the Handler. By then
                // the presenter may be gone, so it is checked again.
                new Handler().postDelayed(() -> {
                    ListKesehatanPresenter presenter = act.getPresenter();
                    if (presenter != null) {
                        presenter.loadData(nextPage);
                    }
                }, 1000L);
            }

            // Pull-to-refresh works only while the first item is visible and the list is not
            // empty.
            @Override
            public void onFirstItemVisible(boolean firstVisibleItemVisible) {
                ((SwipeRefreshLayout) act.findViewById(R.id.sw_refresh))
                        .setEnabled(firstVisibleItemVisible && act.getAdapter().getItemCount() > 0);
            }

        };
        ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);

        adapter.setCallback(new ListKesehatanAdapter.ItemClickCallback() {
            @Override
            public void onClick(Kesehatan data) {
                onPelanggaran(data);
            }

            @Override
            public void onDelete(Kesehatan data) {
                // Only shows the loading dialog. setData, showErrorMessage and showSuccessMessage
                // close it.
                showLoadingDialog();
            }

            @Override
            public void onReceipt(Kesehatan data) {
                openReceiptPage(data);
            }
        });
        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(view -> act.openAddPage());
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Rekam Medis");
            supportActionBar.setElevation(0.0F);
        }
    }

    public final ListKesehatanAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any screen opened for a result, such as DetailActivity.onClose, reloads
        // from page 1.
        if (resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListKesehatanPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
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
    public void onPelanggaran(Kesehatan data) {
        Intent intent = new Intent(this, DetailActivity.class);
        // The whole Kesehatan goes in the "data" extra for the detail screen.
        intent.putExtra("data", data);
        startActivityForResult(intent, CODE_OPEN_ADD);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void openAddPage() {
        // phone_number and full_name come from this activity's own launching Intent. If full_name
        // is missing, requireNonNull throws before the add screen opens.
        String phone_number = getIntent().getStringExtra("phone_number");
        String full_name = getIntent().getStringExtra("full_name");
        Log.d("pesan ku yes", Objects.requireNonNull(full_name));
        Intent intent = new Intent(this, AddKesehatanActivity.class);
        intent.putExtra("phone_number", phone_number);
        intent.putExtra("full_name", full_name);
        // Started without a request code, so returning from the add screen does not trigger the
        // RESULT_OK reload.
        startActivity(intent);
    }

    @Override
    public void openReceiptPage(Kesehatan data) {
        // The prescription list gets the record id, the fixed type "Pegawai" and the patient name.
        String nama_siswa = data.getNama_siswa();
        String id_kesehatan = data.getId_kesehatan();
        Intent intent = new Intent(this, ListResepObatActivity.class);
        intent.putExtra("id_kesehatan", id_kesehatan);
        intent.putExtra("type", "Pegawai");
        intent.putExtra("nama_pasien", nama_siswa);
        startActivity(intent);
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        // Clearing first makes page 1 replace the list instead of adding to old rows.
        adapter.clearAdapter();
        ListKesehatanPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadData(1);
        }
    }

    @Override
    public void setData(List<Kesehatan> list) {
        // Closes both loading indicators before the rows are passed to the adapter.
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        // Both indicators are stopped before routing, so neither stays visible after a failure.
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            // Any code not routed to another screen is shown to the user as a toast.
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // After a success the list reloads from page 1, which turns the refresh spinner back on.
        reloadData();
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Views and the adapter are set up before the presenter gets the Intent, so early results
        // have a place to go.
        renderView();
        ListKesehatanPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_job;
    }

    @Override
    public ListKesehatanPresenter createPresenter() {
        return new ListKesehatanPresenter(this, this);
    }
}
