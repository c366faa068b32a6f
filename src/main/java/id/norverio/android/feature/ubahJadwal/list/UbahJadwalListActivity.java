/*
 * Runs a paged list with pull-to-refresh. startingUpActivity wires the RecyclerView, a scroll
 * listener that asks the presenter for further pages, and the tap callback, then lets the
 * presenter start. setData and showMessage both stop the spinner. setData replaces the rows on
 * page 1 and appends them otherwise, while showMessage sends special codes to other screens.
 * reloadData restarts from page 1 after a pull or after a detail screen returns RESULT_OK.
 */
package id.norverio.android.feature.ubahJadwal.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.ubahJadwal.detail.DetailActivity;
import id.norverio.android.feature.ubahJadwal.main.TukarMasukAdapter;
import id.norverio.android.models.ubahJadwal.UbahJadwal;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * The supervisor's list of the shift swap requests of his store, newest first and paged; a tap
 * opens the request, where he answers it. The list is reloaded when he comes back with a result.
 */
public final class UbahJadwalListActivity extends BaseActivity<UbahJadwalListPresenter, UbahJadwalListContract.View>
        implements UbahJadwalListContract.View {

    /**
     * Holds every page loaded so far.
     */
    private final TukarMasukAdapter adapter = new TukarMasukAdapter();
    /**
     * Assigned in startingUpActivity, before any refresh or activity result can call reloadData.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Lets onActivityResult tell the detail screen's return apart from others.
     */
    private final int CODE_OPEN_DETAIL = 1002;

    @Override
    public int createLayout() {
        return R.layout.activity_ubahjadwal_list;
    }

    @Override
    public UbahJadwalListPresenter createPresenter() {
        return new UbahJadwalListPresenter(this, this);
    }

    @Override
    public void startingUpActivity(@Nullable Bundle savedInstanceState) {
        SwipeRefreshLayout refresh = findViewById(R.id.sw_refresh);
        refresh.setOnRefreshListener(this::reloadData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // With no presenter, the request for the page is dropped.
                if (getPresenter() != null) {
                    getPresenter().loadData(page);
                }
            }

            @Override
            public void onFirstItemVisible(boolean firstVisible) {
            }
        };
        list.addOnScrollListener(scrollListener);
        adapter.setCallback(this::openDetailPage);
        // The spinner is shown before the first load and stays on until setData or showMessage
        // turns it off.
        refresh.setRefreshing(true);
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    private void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        // The listener's paging state is cleared along with the request for page 1, so paging
        // restarts with the list.
        scrollListener.resetState();
        if (getPresenter() != null) {
            getPresenter().loadData(1);
        }
    }

    @Override
    public void setData(List<UbahJadwal> list, int page) {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // With page 1, rows from earlier pages are dropped before the new rows go in, so a reload
        // replaces the list instead of growing it.
        if (page == 1) {
            adapter.clearAdapter();
        }
        adapter.setItems(list);
        ((TextView) findViewById(R.id.tv_empty)).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openDetailPage(UbahJadwal data) {
        startActivityForResult(new Intent(this, DetailActivity.class).putExtra("data", data), CODE_OPEN_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; backing out leaves the list and scroll position as they were.
        if (requestCode == CODE_OPEN_DETAIL && resultCode == RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public void showMessage(int code, String message) {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // The special codes are checked first, so their message is never toasted. A null message
        // with any other code shows nothing.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, so the title and up button are applied again each time the screen comes
        // back.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.swap_requests));
            ab.setElevation(0);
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
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its pending requests after the activity is torn down.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
