/*
 * Shows the staff list in a RecyclerView that is fed by the presenter through setData. A pull to
 * refresh or a saved edit calls reloadData, which starts the spinner and asks the presenter to
 * load. setData or showErrorMessage stops the spinner again. Tapping a row opens the edit screen
 * for a result, and only a RESULT_OK answer to that request reloads the list.
 */
package id.norverio.android.feature.manage.staff.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.manage.staff.edit.EditStaffActivity;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * The staff of the signed-in store, from the management menu, with pull to refresh.
 */
public final class StaffListActivity extends BaseActivity<StaffListPresenter, StaffListContract.View>
        implements StaffListContract.View {

    /**
     * This request code ties the edit screen's result to this screen's reload check.
     */
    private static final int CODE_OPEN_EDIT = 1001;
    private final StaffListAdapter adapter = new StaffListAdapter();

    @Override
    public int createLayout() {
        return R.layout.activity_manage_staff_list;
    }

    @Override
    public StaffListPresenter createPresenter() {
        return new StaffListPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // A pull gesture runs the same reload as a returning edit.
        refresh().setOnRefreshListener(this::reloadData);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        // The tapped Staff is sent as the "data" extra, and the edit screen reads it to fill its
        // form.
        adapter.setCallback(staff -> startActivityForResult(new Intent(this, EditStaffActivity.class).putExtra("data", staff), CODE_OPEN_EDIT));
        StaffListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    /**
     * The layout is looked up again on each call instead of being kept in a field.
     */
    private SwipeRefreshLayout refresh() {
        return findViewById(R.id.sw_refresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_staff_list));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** A saved edit shows in the list. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Going back without saving gives a result other than RESULT_OK, so the list stays as it
        // is.
        if (requestCode == CODE_OPEN_EDIT && resultCode == RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StaffListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void reloadData() {
        // The spinner keeps running until setData or showErrorMessage turns it off.
        refresh().setRefreshing(true);
        StaffListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void setData(List<Staff> list) {
        // The rows are replaced in full by the new list, and a null list leaves the list empty.
        refresh().setRefreshing(false);
        adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(int code, String message) {
        // The spinner is stopped first, so it does not keep running after a failure.
        refresh().setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        // Session codes move the user to the login, maintenance or update screen. Any other
        // non-null message is shown as a toast.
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
