/*
 * Lists expense categories from the presenter and returns the one tapped to the screen that opened
 * it. Loading starts as the screen is created, a pull reloads it, and four or more typed
 * characters start a search. The presenter answers through setData, showSuccessMessage or
 * showErrorMessage. Errors meaning a lost session, maintenance or an outdated app move to login,
 * maintenance or update, and any other error is shown as a toast.
 */
package id.norverio.android.feature.choose.categoryexpense;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.categoryexpense.CategoryExpense;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * Pick list of expense categories, searchable from four characters. The pick goes back to the caller as
 * the "data" extra with RESULT_OK; back gives RESULT_CANCELED.
 */
public final class ChooseCategoryExpenseActivity extends BaseActivity<ChooseCategoryExpensePresenter, ChooseCategoryExpenseContract.View>
        implements ChooseCategoryExpenseContract.View {
    /**
     * Created once with the activity and reused by every load, which is why setData clears it
     * before adding rows.
     */
    private final ChooseCategoryExpenseAdapter adapter = new ChooseCategoryExpenseAdapter();

    @Override
    public ChooseCategoryExpensePresenter createPresenter() {
        // Passes this activity twice, once as the Context and once as the View.
        return new ChooseCategoryExpensePresenter(this, this);
    }

    @Override
    public int createLayout() {
        // Uses the customer picker's layout, so the sw_refresh and rv_list ids must stay in it.
        return R.layout.activity_choose_customer;
    }

    /**
     * Called by BaseActivity.onCreate once the layout is set and the presenter exists. The spinner
     * is turned on here, before onViewCreated starts the first load, and turned off by the result
     * or the error.
     */
    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(this::reloadData);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        adapter.setCallback(this::onSelected);
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        getPresenter().onViewCreated();
    }

    @Override
    public void setData(List<CategoryExpense> list) {
        // Both progress signs go off here, since a load may have been started with either one.
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // The adapter appends, so the old rows go first.
        adapter.clearAdapter();
        adapter.setItems(list);
    }

    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        getPresenter().loadData();
    }

    @Override
    public void showErrorMessage(int code, String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Each branch clears the task and finishes this screen without setting a result, so the
        // caller sees a cancel.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        hideLoadingDialog();
        // Without a message only the reload happens.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        reloadData();
    }

    @Override
    public void onSelected(CategoryExpense data) {
        // Puts the category into the intent this screen was started with and returns it, extras
        // included.
        Intent intent = getIntent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_scan, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.lbl_search_category));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // false lets SearchView handle a submit by default. The search runs only as the text
            // changes.
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Searches from four characters on, as the other pickers do.
                if (newText.length() > 3) {
                    ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
                    getPresenter().search(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routed through onBackPressed so the up arrow also reports RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.title_category_expense));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy hides the loading dialog in BaseActivity. The presenter is then told to
        // stop its calls.
        super.onDestroy();
        getPresenter().onDestroy();
    }
}
