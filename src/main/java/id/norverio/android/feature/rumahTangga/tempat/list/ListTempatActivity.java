/*
 * Shows the store's places in a swipe-to-refresh list filled by ListTempatPresenter.
 * startingUpActivity wires the list and hands the intent to the presenter, which answers through
 * setData or showErrorMessage. Both answers hide the loading dialog and stop the spinner. A row
 * tap opens ListInventarisActivity with the Tempat under "data", and the add item opens
 * AddTempatActivity.
 */
package id.norverio.android.feature.rumahTangga.tempat.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.rumahTangga.inventaris.list.ListInventarisActivity;
import id.norverio.android.feature.rumahTangga.tempat.add.AddTempatActivity;
import id.norverio.android.models.penjemputan.Penjemputan;
import id.norverio.android.models.tempat.Tempat;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * The places of the store ("id_tempat" narrows it to one), each with the condition counts of its
 * inventory. A row opens that place's inventory; the add menu item opens the new-place form. Any
 * screen that comes back with RESULT_OK reloads the list.
 */
public final class ListTempatActivity extends BaseActivity<ListTempatPresenter, ListTempatContract.View>
        implements ListTempatContract.View {

    /**
     * Separate request codes for the add form and the inventory screen.
     */
    private static final int CODE_OPEN_ADD = 1001;
    private static final int CODE_OPEN_INVENTARIS = 1002;

    /**
     * Created with the activity and attached to the RecyclerView in renderView.
     */
    private final ListTempatAdapter adapter = new ListTempatAdapter();

    @Override
    public int createLayout() {
        return R.layout.activity_list_tempat;
    }

    @Override
    public ListTempatPresenter createPresenter() {
        return new ListTempatPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // The adapter and refresh listener must be in place before the presenter starts loading,
        // so an early setData has a list to fill.
        renderView();
        // The spinner shows until setData or showErrorMessage stops it.
        refresh().setRefreshing(true);
        ListTempatPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    private void renderView() {
        // Pull-to-refresh takes the same reload path as a screen that returns with RESULT_OK.
        refresh().setOnRefreshListener(this::reloadData);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        adapter.setCallback(this::openInventarisPage);
    }

    /**
     * Looked up by id on each call.
     */
    private SwipeRefreshLayout refresh() {
        return findViewById(R.id.sw_refresh);
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_places));
            actionBar.setElevation(0f);
        }
    }

    private void reloadData() {
        refresh().setRefreshing(true);
        ListTempatPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    private void openInventarisPage(Tempat data) {
        Intent intent = new Intent(this, ListInventarisActivity.class);
        // The whole Tempat goes in the intent, so its type must be one an Intent extra can carry,
        // such as Parcelable or Serializable.
        intent.putExtra("data", data);
        startActivityForResult(intent, CODE_OPEN_INVENTARIS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume, so the title, up arrow and zero elevation are applied again each time
        // the screen returns.
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_add) {
            startActivityForResult(new Intent(this, AddTempatActivity.class), CODE_OPEN_ADD);
        }
        // super is called even after home has finished the activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from either child screen reloads.
        if (resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a presenter there is nothing to release.
        ListTempatPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void setData(List<Tempat> list) {
        // list must not be null, since isEmpty is called on it; an empty list shows tv_error.
        hideLoadingDialog();
        refresh().setRefreshing(false);
        adapter.setItems(list);
        ((TextView) findViewById(R.id.tv_error)).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        hideLoadingDialog();
        refresh().setRefreshing(false);
        // The three special codes open the login, maintenance or update screen; any other code
        // shows a toast only when msg is not null.
        RestException.Companion companion = RestException.Companion;
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, this, msg);
        }
    }

    /**
     * The presenter's barcode lookup leads here; this screen has no scanner or pickup page of its
     * own, so nothing opens.
     */
    @Override
    public void openScanPage(String id_event) {
    }

    /**
     * Like openScanPage, this override does nothing on this screen: no edit page opens.
     */
    @Override
    public void openEditPage(Penjemputan data) {
    }
}
