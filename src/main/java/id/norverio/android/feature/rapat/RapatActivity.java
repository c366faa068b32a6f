/*
 * Shows a pull-to-refresh list of Rapat records fetched through RapatPresenter, and opens
 * MainRapatActivity with a tapped record. Startup wires the views and then asks the presenter for
 * data. The presenter answers through setData, showErrorMessage or showSuccessMessage, and each of
 * these stops the refresh spinner. A reload always empties the adapter first, because setData
 * appends rather than replaces. Returning from a child screen with RESULT_OK triggers the same
 * reload, and onDestroy has the presenter release its pending interactor subscriptions.
 */
package id.norverio.android.feature.rapat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.buatRapat.add.AddRapatActivity;
import id.norverio.android.feature.buatRapat.main.MainRapatActivity;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class RapatActivity extends BaseActivity<RapatPresenter, RapatContract.View> implements RapatContract.View {

    private EndlessRecyclerViewScrollListener scrollListener;
    private final RapatAdapter adapter = new RapatAdapter();
    private final int CODE_OPEN_ADD = 1001;
    private final int CODE_OPEN_EDIT = 1002;

    @SuppressLint("RestrictedApi")
    private void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // A pull gesture resets the scroll listener and then runs the same reload that follows
            // a successful return from a child screen.
            scrollListener.resetState();
            reloadData();
        });
        // The same vertical layout manager instance is given to both the RecyclerView and the
        // scroll listener.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            // Pull-to-refresh is enabled only while the top row is visible and the list holds at
            // least one row, so with zero items the gesture stays disabled.
            @Override
            public void onFirstItemVisible(boolean firstItemVisible) {
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh))
                        .setEnabled(firstItemVisible && adapter.getItemCount() > 0);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, @NonNull RecyclerView view) {

            }
        };
        ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);
        // Tapping a row hands its Rapat to openEditPage.
        adapter.setCallback(new RapatAdapter.ItemClickCallback() {
            @Override
            public void onClick(@NonNull Rapat data) {
                openEditPage(data);
            }
        });

        ((FloatingActionButton) findViewById(R.id.btn_add)).setVisibility(View.GONE);
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("List Pertemuan");
            actionBar.setElevation(0f);
        }
    }

    public final RapatAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any child screen reloads the list, since requestCode is not checked. A
        // cancelled return leaves the list as it is.
        if (resultCode == RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter passes this on to the interactor, which disposes pending network
        // subscriptions so their callbacks stop reaching this activity.
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. The item is still passed to the superclass,
        // and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting up the toolbar on every resume reapplies the title and the up arrow after
        // returning from another screen.
        setupToolbar();
    }

    @Override
    public void openAddPage() {
        startActivityForResult(new Intent(this, AddRapatActivity.class), CODE_OPEN_ADD);
    }

    @Override
    public void openEditPage(@NonNull Rapat data) {
        Intent intent = new Intent(this, MainRapatActivity.class);
        // The record travels as the "data" extra, so Rapat must match a putExtra overload such as
        // Serializable or Parcelable. A RESULT_OK return from that screen reloads the list.
        intent.putExtra("data", data);
        startActivityForResult(intent, CODE_OPEN_EDIT);
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        // Clearing comes before fetching because setItems appends. Without the clear, a second
        // load of 4 records would show 8 rows.
        adapter.clearAdapter();
        if (getPresenter() != null) {
            getPresenter().loadData();
        }
    }

    @Override
    public void setData(@NonNull List<Rapat> list) {
        // Called with each successful list result: the dialog and spinner are stopped, then the
        // records are appended to the freshly cleared adapter.
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(int code, @NonNull String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        // Three RestException codes send the user to the login, maintenance or update screen
        // instead of showing a message. Any other code only shows msg as a toast.
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public void showSuccessMessage(@Nullable String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // This path follows a successful delete. A null message skips the toast, and the list is
        // reloaded either way so the removed record drops out.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        reloadData();
    }

    @Override
    public void startingUpActivity(@Nullable Bundle savedInstanceState) {
        // Views and callbacks must be wired before the presenter's first load, because its results
        // go straight to the adapter and the swipe layout.
        renderView();
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    @NonNull
    @Override
    public RapatPresenter createPresenter() {
        // The activity serves both as the Context, used for the REST model and the session token,
        // and as the View that receives results.
        return new RapatPresenter(this, this);
    }

    @Override
    public int createLayout() {
        // This layout must contain sw_refresh, rv_list and btn_add, since the casts elsewhere
        // assume those view types.
        return R.layout.activity_list_job;
    }
}
