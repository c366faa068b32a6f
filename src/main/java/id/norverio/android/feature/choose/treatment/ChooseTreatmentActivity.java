/*
 * Shows a list of treatments loaded through the presenter and hands the tapped one back to the
 * caller as the activity result. startingUpActivity builds the views and then asks the presenter
 * for data. The presenter answers through setData or showErrorMessage, and both stop the refresh
 * spinner. A pull-to-refresh empties the list and loads again, because the adapter appends rather
 * than replaces. The activity finishes with RESULT_OK and a "data" extra when an item is chosen,
 * or with RESULT_CANCELED when the user backs out.
 */
package id.norverio.android.feature.choose.treatment;

import android.app.Activity;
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
import id.norverio.android.models.kesehatan.Treatment;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class ChooseTreatmentActivity extends BaseActivity<ChooseTreatmentPresenter, ChooseTreatmentContract.View> implements ChooseTreatmentContract.View {

    private final ChooseTreatmentAdapter adapter = new ChooseTreatmentAdapter();
    private EndlessRecyclerViewScrollListener scrollListener;

    private final void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // The order matters: the scroll state and the adapter are cleared before reloading,
            // because setData appends. Without the clear, every refresh would duplicate the list.
            ChooseTreatmentActivity activity = this;
            activity.scrollListener.resetState();
            activity.adapter.clearAdapter();
            activity.getPresenter().loadData();
        });
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(mLayoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        // The refresh lambda above reads scrollListener only when a refresh fires, which is after
        // this assignment, so it never sees null from this method.
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onFirstItemVisible(boolean isZero) {
                // Pull-to-refresh is only enabled at the top of a non-empty list
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(isZero && getAdapter().getItemCount() > 0);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }

        };
        ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);
        // A tap on a row goes straight to onSelected, which ends the activity.
        adapter.setCallback(new ChooseTreatmentAdapter.ItemClickCallback() {
            @Override
            public void onClick(Treatment data) {
                onSelected(data);
            }
        });
    }

    /**
     * This is called from onResume, so the up arrow and title are applied again on every resume.
     * It does nothing when there is no support action bar.
     */
    private final void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Treatment");
            actionBar.setElevation(0);
        }
    }

    public final ChooseTreatmentAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int createLayout() {
        return R.layout.activity_choose_customer;
    }


    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // renderView must run before the first load so that the adapter, swipe listener and scroll
        // listener exist when results arrive.
        renderView();
        ChooseTreatmentPresenter mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.onViewCreated();
        }
    }

    @Override
    public ChooseTreatmentPresenter createPresenter() {
        return new ChooseTreatmentPresenter(this, this);
    }

    @Override
    public void onBackPressed() {
        // Backing out returns no extras, so the caller can tell a cancel from a selection by the
        // result code alone.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChooseTreatmentPresenter mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button is treated as back, which finishes the activity. The superclass
        // handler still runs and its return value is passed on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void onSelected(Treatment data) {
        // The launching intent is reused as the result, so its original extras go back together
        // with "data". Treatment has to fit one of Intent's putExtra overloads, which take
        // Parcelable or Serializable values.
        Intent retun = getIntent();
        retun.putExtra("data",data);
        setResult(Activity.RESULT_OK,retun);
        finish();
    }

    @Override
    public void setData(List<Treatment> list) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Pages are added to the end of the current list; only the refresh path clears it first.
        adapter.setItems(list);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Three server codes route to dedicated screens. Any other code, including 999 for
        // non-REST failures, only shows the message as a toast.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // A null message still hides the loading indicators but shows no toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

}
