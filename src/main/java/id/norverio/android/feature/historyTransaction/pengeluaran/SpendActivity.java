/*
 * Shows the spending history list and starts its loads through SpendPresenter. A pull to refresh
 * reloads the current date range, each change to the search text lists matching spending, the date
 * menu item opens a range picker, and the add button opens the add screen. The results of both
 * screens come back to onActivityResult through their request codes. setList and showMessage end
 * every load by stopping the refresh spinner; showMessage also routes special server codes to
 * other screens or shows a toast.
 */
package id.norverio.android.feature.historyTransaction.pengeluaran;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.filterDate.main.MainActivity;
import id.norverio.android.feature.resepObat.list.transaction.TransactionManageAdapter;
import id.norverio.android.feature.spend.add.AddActivity;
import id.norverio.android.models.FilterDialogDate;
import id.norverio.android.models.transaction.RequestSpend;
import id.norverio.android.models.transaction.Transaction;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The spending history, from the management menu: this month's spending by day, a search by
 * number, and the add button, whose new expense is saved.
 */
public final class SpendActivity extends BaseActivity<SpendPresenter, SpendContract.View> implements SpendContract.View {
    /**
     * The two request codes keep the results of the add screen and the date picker apart in
     * onActivityResult.
     */
    private static final int CODE_OPEN_ADD = 1001;
    private static final int CODE_OPEN_FILTER = 1002;
    /**
     * This is null until a range is picked, so the first time the date picker opens it gets a null
     * "data" extra.
     */
    private FilterDialogDate filterDate;
    private final TransactionManageAdapter adapter = new TransactionManageAdapter();
    /**
     * The activity's own copy of the rows last shown, refilled on each setList.
     */
    private final List<Transaction> rows = new ArrayList<>();

    @Override
    public SpendPresenter createPresenter() {
        return new SpendPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_job;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        // A refresh reloads the presenter's stored date range, not the search text.
        refresh().setOnRefreshListener(() -> getPresenter().onViewCreated());
        findViewById(R.id.btn_add).setOnClickListener(view -> startActivityForResult(new Intent(this, AddActivity.class), CODE_OPEN_ADD));
        // The first load uses the presenter's default range, from the first day of this month to
        // today.
        getPresenter().onViewCreated();
    }

    /**
     * The layout is looked up on every call rather than cached in a field.
     */
    private SwipeRefreshLayout refresh() {
        return findViewById(R.id.sw_refresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is set up on every resume.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_spend_history));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_one, menu);
        // Both menus are inflated into the same menu, so the search and date items appear side by
        // side.
        getMenuInflater().inflate(R.menu.menu_date, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit itself; the search already
                // runs as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke starts a search, and blank text reloads the date range.
                getPresenter().onSearch(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_date) {
            // The current range is sent under "data", and the picker returns the new range under
            // the same key.
            startActivityForResult(new Intent(this, MainActivity.class).putExtra("data", filterDate), CODE_OPEN_FILTER);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A picked date range is listed; the expense the add screen hands back is saved, and the list
     * is loaded again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_OPEN_FILTER && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra("data") != null) {
            // The picked range replaces the presenter's stored one, so later refreshes use it too.
            filterDate = data.getParcelableExtra("data");
            // The spinner is stopped by setList or showMessage when the load ends.
            refresh().setRefreshing(true);
            getPresenter().onChangeDate(filterDate.getDateFrom(), filterDate.getDateTo());
        }
        if (requestCode == CODE_OPEN_ADD && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("data") instanceof RequestSpend.Barang) {
            refresh().setRefreshing(true);
            getPresenter().onAddSpend((RequestSpend.Barang) data.getSerializableExtra("data"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            // The presenter cancels its pending requests after the activity is torn down.
            getPresenter().onDestroy();
        }
    }

    @Override
    public void setList(List<Transaction> list) {
        // The spinner stops whether the list came from the history, a search, or a reload after an
        // add.
        refresh().setRefreshing(false);
        rows.clear();
        rows.addAll(list);
        // The adapter is emptied first, so the new rows replace the old ones.
        adapter.clearAdapter();
        adapter.setItems(rows);
    }

    @Override
    public void showMessage(int code, String message) {
        refresh().setRefreshing(false);
        // Special server codes open the login, maintenance or update screens; any other message is
        // shown as a toast.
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
}
