/*
 * Shows a list of units and returns the one the user taps to the screen that launched it.
 * startingUpActivity wires the list, the pull-to-refresh gesture and the tap callback through
 * renderView, then tells the presenter the view exists. The presenter answers through setData,
 * showErrorMessage or showSuccessMessage, and each of them stops the refresh spinner. A refresh
 * resets the scroll listener and calls reloadData, which empties the adapter before asking the
 * presenter to load again. That order matters because setData appends to what is already in the
 * adapter.
 */
package id.norverio.android.feature.choose.unit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.unit.Unit;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class ChooseUnitActivity extends BaseActivity<ChooseUnitPresenter, ChooseUnitContract.View> implements ChooseUnitContract.View {
    /**
     * Created in renderView; the refresh handler dereferences it, so renderView must run before
     * any refresh can happen.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * One adapter per activity; setData appends to it and reloadData empties it.
     */
    private final ChooseUnitAdapter adapter = new ChooseUnitAdapter();

    private final void renderView() {
        ((SwipeRefreshLayout) findViewById(id.norverio.android.R.id.sw_refresh)).setOnRefreshListener(() -> {
            EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = this.scrollListener;
            // Resets the listener's paging state to match the list that reloadData is about to
            // clear.
            endlessRecyclerViewScrollListener.resetState();
            this.reloadData();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ((RecyclerView) findViewById(id.norverio.android.R.id.rv_list)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(id.norverio.android.R.id.rv_list)).setAdapter(this.adapter);
        // Paging is unused here, so the listener only serves to turn the refresh gesture on or
        // off.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount, final RecyclerView view) {
                // No paging.
            }

            @Override
            public void onFirstItemVisible(final boolean isFirstItemVisible) {
                ((SwipeRefreshLayout) findViewById(id.norverio.android.R.id.sw_refresh)).setEnabled(isFirstItemVisible && getAdapter().getItemCount() > 0);
            }
        };
        RecyclerView recyclerView = findViewById(id.norverio.android.R.id.rv_list);
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = this.scrollListener;
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
        // A tap on a row goes to onSelected, which closes the screen with that unit as the result.
        adapter.setCallback(new ChooseUnitAdapter.ItemClickCallback() {
            @Override
            public void onClick(final Unit data) {
                onSelected(data);
            }
        });
    }

    private final void setupToolbar() {
        // This is null when the theme provides no action bar, and then the toolbar setup is
        // skipped.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(id.norverio.android.R.string.chose_unit));
            supportActionBar.setElevation(0.0f);
        }
    }

    public final ChooseUnitAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChooseUnitPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow closes the screen without setting a result; the item is still passed on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void onSelected(final Unit data) {
        // The launching intent is sent back as the result, so the caller gets its own extras plus
        // the chosen unit under the key "data".
        Intent intent = getIntent();
        intent.putExtra("data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(id.norverio.android.R.id.sw_refresh)).setRefreshing(true);
        // The list is cleared first so that the append in setData does not duplicate rows from the
        // previous load.
        adapter.clearAdapter();
        ChooseUnitPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void setData(final List<Unit> list) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(id.norverio.android.R.id.sw_refresh)).setRefreshing(false);
        adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(final int code, final String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(id.norverio.android.R.id.sw_refresh)).setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        // Three error codes open another screen instead of showing a message; any other code shows
        // a toast only when msg is non-null.
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            if (msg != null) {
                CustomExtKt.toast(this, this, msg);
            }
        }
    }

    @Override
    public void showSuccessMessage(final String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(id.norverio.android.R.id.sw_refresh)).setRefreshing(false);
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        // After a success message the list is reloaded from scratch.
        reloadData();
    }

    @Override
    public void startingUpActivity(final Bundle bundle) {
        // Views and listeners are set up before the presenter is notified, so its first callbacks
        // find them ready.
        renderView();
        ChooseUnitPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public ChooseUnitPresenter createPresenter() {
        return new ChooseUnitPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return id.norverio.android.R.layout.activity_choose_color;
    }
}
