/*
 * Shows one job's history as a refreshable list. startingUpActivity connects the RecyclerView to a
 * DetailAdapter and the swipe gesture to the presenter's loadData. It then hands the launching
 * intent to the presenter, which reads the job number and starts the first load. Results come back
 * through setData and errors through showMessage, and both stop the refresh spinner. Some error
 * codes leave this screen for login, maintenance or update.
 */
package id.norverio.android.feature.addOn.workManagement.dataHistory;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.manageJob.job.detail.DetailAdapter;
import id.norverio.android.models.transaction.DetailJob;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of one job (its number under "data"), opened from the job detail: one row per entry,
 * as the detail's tracking list shows them, with pull to refresh.
 */
public final class DataHistoryActivity extends BaseActivity<DataHistoryPresenter, DataHistoryContract.View>
        implements DataHistoryContract.View {
    /**
     * Made once with the activity and kept across refreshes; setData swaps its contents rather
     * than attaching a new adapter.
     */
    private final DetailAdapter adapter = new DetailAdapter();

    @Override
    public DataHistoryPresenter createPresenter() {
        return new DataHistoryPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_staffwork;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        // getPresenter is already set here because BaseActivity.onCreate creates the presenter
        // before it calls startingUpActivity.
        refresh().setOnRefreshListener(() -> getPresenter().loadData());
        // Starts the first load; without this call the list stays empty until the user pulls to
        // refresh.
        getPresenter().onViewCreated(getIntent());
    }

    /**
     * Looked up on each use instead of being stored, so the result and error callbacks can reach
     * it at any time after the layout is set.
     */
    private SwipeRefreshLayout refresh() {
        return findViewById(R.id.sw_refresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The support action bar is null when the theme has none; the title and the up arrow are
        // then skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_job_history));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen, which returns to whichever screen launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            // Passes the destruction on to the presenter, which hands it to its interactor.
            getPresenter().onDestroy();
        }
    }

    @Override
    public void setData(List<DetailJob> list) {
        // Every answer ends the spinner, whether or not a pull started the load.
        refresh().setRefreshing(false);
        adapter.clearAdapter();
        // Gets a copy of the list, so the adapter's rows do not depend on the list the presenter
        // passed in.
        adapter.setItems(new ArrayList<>(list));
    }

    @Override
    public void showMessage(int code, String message) {
        refresh().setRefreshing(false);
        // A user-not-found code clears the session and restarts at login. The maintenance and
        // update codes open their own screens. Any other code only shows the message as a toast,
        // and a null message shows nothing.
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
