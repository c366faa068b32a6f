/*
 * Shows the list of meetings (Rapat) in a RecyclerView backed by ListRapatAdapter, with
 * swipe-to-refresh and a floating add button. startingUpActivity builds the views first and only
 * then calls presenter.onViewCreated, and results come back through the View methods setData,
 * showErrorMessage and showSuccessMessage. Row buttons reach this activity through the adapter
 * callback and open other pages for a result. Any RESULT_OK return, a pull to refresh, or a
 * success message calls reloadData, which empties the adapter and asks the presenter to load
 * again.
 */
package id.norverio.android.feature.buatRapat.list;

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
import id.norverio.android.feature.buatRapat.add.AddRapatActivity;
import id.norverio.android.feature.buatRapat.detail.DetailActivity;
import id.norverio.android.feature.buatRapat.notulen.list.ListNotulenActivity;
import id.norverio.android.feature.buatRapat.peserta.ListPesertaActivity;
import id.norverio.android.feature.buatRapat.qrCode.QrCodeActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;
import java.util.Objects;

public final class ListRapatActivity extends BaseActivity<ListRapatPresenter, ListRapatContract.View>
        implements ListRapatContract.View {

    /**
     * Built with the activity and shared with the anonymous scroll listener through getAdapter.
     */
    private final ListRapatAdapter adapter = new ListRapatAdapter();
    /**
     * Assigned in renderView before any listener can use it; the swipe refresh listener
     * dereferences it, so renderView must have run first.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Request codes for child pages; onActivityResult does not check them, so they only label the
     * calls.
     */
    private final int CODE_OPEN_ADD = 1001;
    private final int CODE_OPEN_EDIT = 1002;

    @Override
    public ListRapatPresenter createPresenter() {
        return new ListRapatPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_job;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Views and the adapter must exist before the presenter starts, because its results end up
        // in setData or showErrorMessage, which touch these views.
        renderView();
        ListRapatPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public void onResume() {
        // The toolbar is configured on every resume, so the title and up arrow are applied again
        // whenever this screen returns to the front.
        super.onResume();
        //setup toolbar
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListRapatPresenter presenter = getPresenter();
        // getPresenter can return null, so each presenter call is guarded.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Pertemuan");
            supportActionBar.setElevation(0.0F);
        }
    }

    public final ListRapatAdapter getAdapter() {
        return adapter;
    }

    private void renderView() {

        // Lookup the swipe container view
        SwipeRefreshLayout swRefresh = findViewById(R.id.sw_refresh);
        swRefresh.setOnRefreshListener(() -> {
            // The endless scroll state is reset together with the data, so paging counts start
            // over for the freshly loaded list.
            scrollListener.resetState();
            reloadData();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(adapter);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
            }

            // Pull to refresh is allowed only while the first row is visible and the list has at
            // least one item; with zero items the swipe stays disabled.
            @Override
            public void onFirstItemVisible(boolean itemVisible) {
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh))
                        .setEnabled(itemVisible && getAdapter().getItemCount() > 0);
            }
        };

        rvList.addOnScrollListener(scrollListener);

        adapter.setCallback(new ListRapatAdapter.ItemClickCallback() {
            @Override
            public void onPeserta(Rapat data) {
                openPesertaPage(data);
            }

            @Override
            public void onScan(Rapat data) {
                openScanPage(data);
            }

            @Override
            public void onNotulen(Rapat data) {
                openNotulenPage(data);
            }

            @Override
            public void onDelete(Rapat data) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ListRapatActivity.this);
                builder.setTitle("Info");
                builder.setMessage("Anda yakin ingin menghapus? data tidak bisa dikembalikan");
                // The dialog cannot be dismissed by tapping outside, so the user has to choose
                // Hapus or Kembali.
                builder.setCancelable(false);

                builder.setPositiveButton("Hapus", (dialog, which) -> {
                    // The loading dialog stays until setData, showErrorMessage or
                    // showSuccessMessage hides it; requireNonNull throws if the meeting has no id.
                    showLoadingDialog();
                    ListRapatPresenter presenter = getPresenter();
                    if (presenter != null) {
                        presenter.delete(Objects.requireNonNull(data.getId_meeting()));
                    }
                });

                builder.setNegativeButton("Kembali", (dialog, which) -> dialog.dismiss());

                builder.show();
            }

            @Override
            public void onClick(Rapat data) {
                openEditPage(data);
            }
        });

        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(view -> openAddPage());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setData(List<Rapat> list) {
        // Both progress indicators are cleared. setItems appends rather than replaces, so a full
        // reload depends on reloadData clearing the adapter first.
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        adapter.setItems(list);
    }

    @Override
    public void openEditPage(Rapat data) {
        Intent intent = new Intent(this, DetailActivity.class);
        // Each child page gets the whole Rapat under the key "data"; the edit, participant,
        // minutes and scan pages all share CODE_OPEN_EDIT.
        intent.putExtra("data", data);
        startActivityForResult(intent, CODE_OPEN_EDIT);
    }

    @Override
    public void openPesertaPage(Rapat data) {
        Intent intent = new Intent(this, ListPesertaActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, CODE_OPEN_EDIT);
    }

    @Override
    public void openNotulenPage(Rapat data) {
        Intent intent = new Intent(this, ListNotulenActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, CODE_OPEN_EDIT);
    }

    @Override
    public void openAddPage() {
        startActivityForResult(
                new Intent(this, AddRapatActivity.class),
                CODE_OPEN_ADD
        );
    }

    @Override
    public void openScanPage(Rapat data) {
        Intent intent = new Intent(this, QrCodeActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, CODE_OPEN_EDIT);
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        // Clearing is required because setItems appends. Without it, each reload would add the
        // fetched rows after the old ones.
        adapter.clearAdapter();
        ListRapatPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void showErrorMessage(int code, String message) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);

        // Session, maintenance and update error codes move the user to another screen; any other
        // code, including the 999 used for non-REST failures, only shows the message.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, message);
        }

    }

    @Override
    public void showSuccessMessage(String message) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // After a success, such as a delete, the list is fetched again so removed rows disappear.
        reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any child page that finishes with RESULT_OK triggers a reload, whichever request started
        // it.
        if (resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }
}
