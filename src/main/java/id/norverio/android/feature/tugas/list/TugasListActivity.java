/*
 * Shows the task list screen and handles confirming a task. On start it sets up a swipe-to-refresh
 * layout, a vertical RecyclerView and item clicks, then asks the presenter to load tasks. The
 * presenter answers through setData, showErrorMessage or openSuccessPage. The adapter appends on
 * every load, so each reload first clears the adapter and turns the refresh spinner on, and each
 * result or error turns it off again. Tapping an unfinished task asks for confirmation; on yes the
 * task goes to the presenter, whose success path reloads the whole list and shows a toast.
 */
package id.norverio.android.feature.tugas.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.job.Job;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.ArrayList;
import java.util.List;

public final class TugasListActivity extends BaseActivity<TugasListPresenter, TugasListContract.View>
        implements TugasListContract.View {

    /**
     * Created once with the activity and read by the scroll listener's callback through
     * getAdapter, so its item count decides whether pull-to-refresh is enabled.
     */
    private final TugasListAdapter adapter = new TugasListAdapter();
    private EndlessRecyclerViewScrollListener scrollListener;
    private int recyclerVisiblePosition;
    /**
     * Holds the list last passed to setNews; setList rebuilds the adapter from it.
     */
    private ArrayList<Job> list2 = new ArrayList<>();
    private final int CODE_OPEN_EDIT = 102;

    public final TugasListAdapter getAdapter() {
        return adapter;
    }

    public final ArrayList<Job> getList2() {
        return list2;
    }

    public final void setList2(ArrayList<Job> list2) {
        this.list2 = list2;
    }

    /**
     * Clears first because adapter.setItems appends: without the clear, a refresh would show the
     * old tasks followed by the new ones. The spinner stays on until setData, setNews,
     * showSuccessMessage or showErrorMessage turns it off; if the presenter is null nothing is
     * requested and the spinner keeps running.
     */
    @Override
    public void reloadData() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        adapter.clearAdapter();
        TugasListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadNews();
        }
    }

    @Override
    public void setNews(List<Job> list) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        list2 = (ArrayList<Job>) list;
        adapter.setItems(list);
    }

    @Override
    public void setData(List<Job> list) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Appends rather than replaces, so the result is correct only because reloadData cleared
        // the adapter before fetching; the first load starts from the empty adapter.
        adapter.setItems(list);
    }

    @Override
    public void openSuccessPage() {
        // Clears and refetches so the list shows the state after the task was confirmed, then
        // confirms with a toast.
        reloadData();
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openViewNewsPage(Job data) {
    }

    @Override
    public void showSuccessMessage(String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);

        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // Reloads after every success message, including one whose message is null and shows no
        // toast.
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and up button are set again each time the screen
        // returns to the front.
        setupToolbar();
    }

    @Override
    public void showErrorMessage(int errorCode, String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);

        // Checked in order: a missing user restarts login, the maintenance and update codes open
        // their own screens, and only other codes show the message, which the interactor always
        // fills in.
        RestException.Companion companion = RestException.Companion;
        if (errorCode == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (errorCode == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (errorCode == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request code once the returned screen reports RESULT_OK; cancelled
        // results leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    private void renderView() {
        SwipeRefreshLayout swRefresh = findViewById(R.id.sw_refresh);
        swRefresh.setRefreshing(false);
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            scrollListener.resetState();
            reloadData();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);

        // Scrolling never fetches more pages because onLoadMore does nothing, so this listener
        // only switches pull-to-refresh on and off.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }

            @Override
            public void onFirstItemVisible(boolean visible) {
                // Pull-to-refresh is only allowed at the top of a non-empty list
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh))
                        .setEnabled(visible && getAdapter().getItemCount() > 0);
            }
        };

        ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);

        // Only tasks whose status is exactly "Belum dikerjakan" reach this callback. The dialog
        // cannot be cancelled, so the user must choose SUDAH, which sends the task to the
        // presenter, or BELUM, which only closes the dialog.
        adapter.setCallback(new TugasListAdapter.ItemClickCallback() {
            @Override
            public void onClick(Job data) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(TugasListActivity.this, R.style.DialogPhoto);
                builder1.setTitle("Info");
                builder1.setMessage("Anda Sudah Mengerjakan tugas ini?");
                builder1.setCancelable(false);
                builder1.setPositiveButton("SUDAH", (dialog, which) -> {
                    dialog.dismiss();
                    TugasListPresenter presenter = TugasListActivity.this.getPresenter();
                    if (presenter != null) {
                        presenter.onJob(data);
                    }
                });
                builder1.setNegativeButton("BELUM", (dialog, which) -> dialog.dismiss());
                builder1.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(R.string.lbl_tugas));
            supportActionBar.setElevation(0f);
        }
    }

    /**
     * renderView must run before the first load so that the adapter, refresh listener and scroll
     * listener exist when results arrive.
     */
    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        TugasListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    /**
     * Rebuilds the rows from list2. setItems already reports the inserted range, and the full
     * notify that follows redraws every row.
     */
    public final void setList() {
        adapter.clearAdapter();
        adapter.setItems(list2);
        adapter.notifyDataSetChanged();
    }

    public final void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter dispose pending requests so that their callbacks no longer reach this
        // destroyed activity.
        TugasListPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public TugasListPresenter createPresenter() {
        // The activity is passed both as the Context and as the View.
        return new TugasListPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_list_surah;
    }
}
