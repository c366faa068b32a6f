/*
 * Screen that lists stores and hands the one the user taps back to whichever screen started it. It
 * wires a presenter, a list adapter and a scroll listener together: the presenter answers through
 * setData, showErrorMessage and showSuccessMessage, and pull-to-refresh or a success goes through
 * reloadData. The adapter only appends, so every reload empties it first. After a tap, the chosen
 * store goes into the launching intent as the result and the screen closes.
 */
package id.norverio.android.feature.choose.store;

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
import id.norverio.android.models.store.Store;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class ChooseStoreActivity extends BaseActivity<ChooseStorePresenter, ChooseStoreContract.View> implements ChooseStoreContract.View {
    private final ChooseStoreAdapter adapter = new ChooseStoreAdapter();
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Called once from startingUpActivity. The refresh lambda reads scrollListener when the user
     * pulls, by which time the assignment below has run.
     */
    private final void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // Clears the endless listener's paging state so that its counts start again from the
            // emptied list.
            scrollListener.resetState();
            reloadData();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        scrollListener = new ChooseStoreActivity$renderView$2(layoutManager, this);
        ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);
        // Taps on rows go through onSelected, which ends the screen.
        adapter.setCallback(new ChooseStoreAdapter.ItemClickCallback() {
            @Override
            public void onClick(Store data) {
                onSelected(data);
            }
        });
    }

    private final void setupToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle("Select Store");
            ab.setElevation(0);
        }
    }

    public final ChooseStoreAdapter getAdapter() {
        return adapter;
    }

    /**
     * Releases the presenter after the base teardown; a null presenter is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChooseStorePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The home arrow finishes the screen but still lets the base class see the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up on every resume, not just once at creation.
        setupToolbar();
    }

    @Override
    public void onSelected(Store data) {
        Intent intent = getIntent();
        intent.putExtra("data", data);
        // -1 is Activity.RESULT_OK, and the launching intent is reused as the result, with the
        // store under the key "data".
        setResult(-1, intent);
        finish();
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        // Clearing is required because setData appends; without it, every reload would add a
        // second copy of the stores.
        adapter.clearAdapter();
        ChooseStorePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void setData(List<Store> list) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Appends to the list emptied by reloadData and stops the spinner started there.
        adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(int message_code, String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Three server codes send the user to other screens without a toast; any other code shows
        // a toast only when a message exists.
        if (message_code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (message_code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (message_code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // A success always triggers a full reload, which shows the spinner again and clears the
        // list.
        reloadData();
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // The list and its listeners must exist before the presenter starts, because its results
        // land in the adapter.
        renderView();
        ChooseStorePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_choose_store;
    }

    @Override
    public ChooseStorePresenter createPresenter() {
        return new ChooseStorePresenter(this, this);
    }
}
