/*
 * Shows a staff document list in a RecyclerView with pull-to-refresh and a button that opens the
 * add screen. The presenter loads items through reloadData, and they come back through setData,
 * which replaces the whole list; errors and success messages also arrive from the presenter, and
 * each path stops the refresh spinner. When the add screen finishes with result code -1 the list
 * is reloaded. Pull-to-refresh works together with the scroll listener, which enables refresh only
 * when the first item is visible and the list is not empty.
 */
package id.norverio.android.feature.dataBerkasPegawai.list;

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
import id.norverio.android.feature.dataBerkasPegawai.add.BerkasPegawaiActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class BerkasPegawaiListActivity extends BaseActivity<BerkasPegawaiListPresenter, BerkasPegawaiListContract.View> implements BerkasPegawaiListContract.View {
    private final BerkasPegawaiListAdapter adapter = new BerkasPegawaiListAdapter();
    /**
     * Request code for the add screen; onActivityResult reacts to the result code alone, not to
     * this value.
     */
    private final int CODE_OPEN_ADD = 1001;
    private EndlessRecyclerViewScrollListener scrollListener;
    private final int CODE_OPEN_EDIT = 1002;

    public int createLayout() {
        return R.layout.activity_list_attendance;
    }

    /**
     * Views and listeners are set up before the presenter is told the view exists, so any data it
     * sends back already has an adapter to fill.
     */
    public void startingUpActivity(Bundle savedInstanceState) {
        this.renderView();
        BerkasPegawaiListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(this.getIntent());
        }

    }

    private final void renderView() {
        ((SwipeRefreshLayout) this.findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // Resets the scroll listener's paging state before reloading, so the fresh list is
            // counted from the start; the listener is assigned later in renderView, before any
            // refresh can fire.
            this.scrollListener.resetState();
            this.reloadData();
        });
        // Orientation 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        ((RecyclerView) this.findViewById(R.id.rv_list)).setLayoutManager(layoutManager);
        ((RecyclerView) this.findViewById(R.id.rv_list)).setAdapter(this.adapter);
        this.scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }

            // With an empty list the refresh gesture stays disabled even at the top, so the list
            // is refilled only through reloadData or a returned result.
            public void onFirstItemVisible(boolean isVisible) {
                // pull-to-refresh is only enabled at the top of a non-empty list
                ((SwipeRefreshLayout) BerkasPegawaiListActivity.this.findViewById(R.id.sw_refresh)).setEnabled(isVisible && BerkasPegawaiListActivity.this.getAdapter().getItemCount() > 0);
            }
        };
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_list);
        recyclerView.addOnScrollListener(this.scrollListener);
        this.adapter.setCallback(new BerkasPegawaiListAdapter.ItemClickCallback() {
            public void onDelete(Absent data) {
            }

            public void onImages(Absent data) {
            }

            public void onClick(Absent data) {
            }
        });
        ((FloatingActionButton)this.findViewById(R.id.btn_add)).setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View it) {
                BerkasPegawaiListActivity.this.openAddPage();
            }
        });
    }

    /**
     * Called from onResume, so the title and up button are set again each time the screen comes
     * back.
     */
    private final void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Berkas Kepegawaian");
            actionBar.setElevation(0.0F);
        }

    }

    public void openAddPage() {
        Intent intent = new Intent(this, BerkasPegawaiActivity.class);
        this.startActivityForResult(intent, this.CODE_OPEN_ADD);
    }

    /**
     * Opens a confirmation dialog that cannot be cancelled by tapping outside; only the positive
     * button sends the item's attendance id to the presenter's onLogout, and the negative button
     * just closes the dialog.
     */
    public void openEditPage(Absent absent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Tekan SELESAI Untuk mengakhiri Piket hari ini");
        builder.setCancelable(false);
        builder.setPositiveButton("SELESAI", (dialog, which) -> {
            dialog.dismiss();
            BerkasPegawaiListPresenter presenter = this.getPresenter();
            if (presenter != null) {
                String id_attendance = absent.getId_attendance();
                presenter.onLogout(id_attendance);
            }
        });
        builder.setNegativeButton("KEMBALI", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Clears the adapter before setting items, so each call fully replaces the list instead of
     * appending to it.
     */
    public void setData(List<Absent> absents) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout)this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        this.adapter.clearAdapter();
        this.adapter.setItems(absents);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, the code the add screen's presenter passes to onClose after a
        // successful upload; any other result, such as a cancel, leaves the list as it is.
        if (resultCode == -1) {
            this.reloadData();
        }

    }

    public final BerkasPegawaiListAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Turns the spinner on and empties the list before asking the presenter to load; setData or
     * showErrorMessage turns the spinner off again.
     */
    public void reloadData() {
        ((SwipeRefreshLayout)this.findViewById(R.id.sw_refresh)).setRefreshing(true);
        this.adapter.clearAdapter();
        BerkasPegawaiListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }

    }

    public void showErrorMessage(int code, String message) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout)this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Three special codes open other screens instead of showing a toast: user not found
        // restarts login, maintenance opens the maintenance screen, and update opens the update
        // screen; any other code shows the message as a toast.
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

    public void showSuccessMessage(String message) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout)this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        // A null message shows no toast, but the list is still reloaded.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

        this.reloadData();
    }

    public BerkasPegawaiListPresenter createPresenter() {
        return new BerkasPegawaiListPresenter(this, this);
    }

    public void onResume() {
        super.onResume();
        this.setupToolbar();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes this screen; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its pending work after the activity itself is destroyed.
        BerkasPegawaiListPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }

    }

}
