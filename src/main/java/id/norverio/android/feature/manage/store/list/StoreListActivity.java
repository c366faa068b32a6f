/*
 * Shows the store list with pull-to-refresh. Every load goes through reloadData, which turns the
 * refresh spinner on and asks the presenter to fetch. The answer arrives in setData or
 * showErrorMessage, and both turn the spinner off first. The presenter's onViewCreated starts the
 * first load. The pull gesture and any RESULT_OK from the add or edit screen start later ones.
 */
package id.norverio.android.feature.manage.store.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.manage.store.add.AddActivity;
import id.norverio.android.feature.manage.store.edit.StoreActivity;
import id.norverio.android.models.store.Store;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * The stores, from the management menu. A row opens the store's edit form with the store under
 * "data"; the add button opens the new-store form. Either coming back with RESULT_OK reloads.
 */
public final class StoreListActivity extends BaseActivity<StoreListPresenter, StoreListContract.View>
        implements StoreListContract.View {

    /**
     * Request codes for the two child screens; onActivityResult does not compare them, so either
     * one returning RESULT_OK causes a reload.
     */
    private static final int CODE_OPEN_ADD = 1001;
    private static final int CODE_OPEN_EDIT = 1002;

    /**
     * Created with the activity and kept for its lifetime; renderView only attaches it to the
     * list.
     */
    private final StoreListAdapter adapter = new StoreListAdapter();

    @Override
    public int createLayout() {
        return R.layout.activity_manage_store_list;
    }

    @Override
    public StoreListPresenter createPresenter() {
        return new StoreListPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Listeners and the adapter are set up before the presenter starts the first load, which
        // goes through reloadData and uses the refresh layout.
        renderView();
        StoreListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    private void renderView() {
        // The pull gesture runs the same reload path as every other refresh.
        refresh().setOnRefreshListener(this::reloadData);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        // The tapped Store is passed whole as the "data" extra, so the edit presenter fills its
        // form from it and skips its own fetch.
        adapter.setCallback(data -> {
            Intent intent = new Intent(this, StoreActivity.class);
            intent.putExtra("data", data);
            startActivityForResult(intent, CODE_OPEN_EDIT);
        });
        ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddActivity.class), CODE_OPEN_ADD));
    }

    private SwipeRefreshLayout refresh() {
        return findViewById(R.id.sw_refresh);
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_stores));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or up from a child gives RESULT_CANCELED and leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StoreListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void reloadData() {
        refresh().setRefreshing(true);
        StoreListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void setData(List<Store> list) {
        // The spinner is turned off before the rows are replaced; showErrorMessage does the same
        // on failure.
        refresh().setRefreshing(false);
        // Replaces every row with the new list.
        adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(int code, String message) {
        refresh().setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        // Session, maintenance and update codes leave this screen for their own activities; any
        // other error is toasted, and a null message shows nothing.
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }
}
