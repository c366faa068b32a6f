/*
 * Shows a vertical, refreshable list of Diagnosa records and returns the one the user taps to the
 * screen that launched it. On startup renderView wires the swipe-refresh, the RecyclerView, the
 * scroll listener and the item callback, and then the presenter is told the view exists and asks
 * for data. Results come back through setData, showErrorMessage or showSuccessMessage, and each of
 * them stops the refresh spinner and hides the loading dialog. A tap ends the activity with
 * RESULT_OK and the chosen item in the "data" extra, while back or the toolbar home button ends it
 * with RESULT_CANCELED.
 */
package id.norverio.android.feature.choose.diagnosa;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class ChooseDiagnosaActivity extends BaseActivity<ChooseDiagnosaPresenter, ChooseDiagnosaContract.View> implements ChooseDiagnosaContract.View {

    /**
     * Created in renderView; the refresh lambda reads it only when a refresh happens, after it has
     * been assigned.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private final ChooseDiagnosaAdapter adapter = new ChooseDiagnosaAdapter();

    private final void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // Clearing before reloading matters because adapter.setItems appends; without
            // clearAdapter, a refresh returning 10 items would leave 20 rows.
            this.scrollListener.resetState();
            this.adapter.clearAdapter();
            this.getPresenter().loadData();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(this.adapter);
        this.scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onFirstItemVisible(boolean enabled) {
                SwipeRefreshLayout swipeRefresh = ChooseDiagnosaActivity.this.findViewById(R.id.sw_refresh);
                boolean canRefresh;
                // Swipe refresh is allowed only when the listener reports enabled and the list
                // holds at least one item, so an empty list cannot be pulled to refresh.
                if (enabled && ChooseDiagnosaActivity.this.getAdapter().getItemCount() > 0) {
                    canRefresh = true;
                } else {
                    canRefresh = false;
                }

                swipeRefresh.setEnabled(canRefresh);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // No paging for this list
            }
        };

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.addOnScrollListener(this.scrollListener);
        this.adapter.setCallback(new ChooseDiagnosaAdapter.ItemClickCallback() {
            @Override
            public void onClick(Diagnosa data) {
                ChooseDiagnosaActivity.this.onSelected(data);
            }
        });
    }

    private final void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(this.getString(R.string.lbl_kelompok_penyakit));
            actionBar.setElevation(0.0F);
        }

    }

    public final ChooseDiagnosaAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onBackPressed() {
        // 0 is Activity.RESULT_CANCELED, so the caller receives no selection.
        this.setResult(0);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChooseDiagnosaPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back, and the event is still passed on to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and up button are reapplied each time the activity
        // returns to the foreground.
        this.setupToolbar();
    }

    @Override
    public void onSelected(Diagnosa data) {
        // The launching intent is reused as the result, so its original extras travel back
        // alongside "data"; -1 is Activity.RESULT_OK.
        Intent intent = this.getIntent();
        intent.putExtra("data", data);
        this.setResult(-1, intent);
        this.finish();
    }

    @Override
    public void setData(List<Diagnosa> list) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        this.adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(int errorCode, String msg) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        // Session, maintenance and forced-update codes leave this screen for a dedicated one; any
        // other code, including the interactor's 999 fallback, only shows the message as a toast.
        if (errorCode == companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (errorCode == companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (errorCode == companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, msg);
        }

    }

    @Override
    public void showSuccessMessage(String message) {
        this.hideLoadingDialog();
        ((SwipeRefreshLayout) this.findViewById(R.id.sw_refresh)).setRefreshing(false);
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // renderView must run before the presenter loads, because setData writes to the adapter
        // and the refresh path needs the scroll listener to exist.
        this.renderView();
        ChooseDiagnosaPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }

    }

    @Override
    public int createLayout() {
        return R.layout.activity_choose_customer;
    }

    @Override
    public ChooseDiagnosaPresenter createPresenter() {
        return new ChooseDiagnosaPresenter(this, this);
    }
}
