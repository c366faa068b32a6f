/*
 * Lets the user pick a Decimal from a list and returns it to the caller as the "data" extra with
 * RESULT_OK, or gives RESULT_CANCELED on back. startingUpActivity lays out the RecyclerView,
 * swipe-to-refresh and scroll listener, then asks the ChooseDecimalPresenter for the first load.
 * The presenter answers through setData or showErrorMessage. Because the adapter appends, a
 * pull-to-refresh clears it and resets the scroll listener before loading again.
 */
package id.norverio.android.feature.choose.decimal;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.currency.Decimal;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ChooseDecimalActivity extends BaseActivity<ChooseDecimalPresenter, ChooseDecimalContract.View> implements ChooseDecimalContract.View {

    private final ChooseDecimalAdapter adapter = new ChooseDecimalAdapter();
    /**
     * Assigned in renderView; the refresh listener reads it to reset paging state.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    public void onBackPressed() {
        // The back key and the toolbar home button both end here, with no data returned.
        setResult(RESULT_CANCELED);
        finish();
    }

    private final void renderView() {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
            // A pull resets the paging state and loads the list again. scrollListener is assigned later in renderView,
            // before any gesture can fire this.
            Intrinsics.checkNotNullParameter(ChooseDecimalActivity.this, "this$0");
            EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = scrollListener;
            if (endlessRecyclerViewScrollListener != null) {
                endlessRecyclerViewScrollListener.resetState();
                // Clearing is needed because setItems appends; without it the reloaded list would
                // follow the old rows.
                adapter.clearAdapter();
                getPresenter().onViewCreated();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("scrollListener");
                throw null;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(this.adapter);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {

            public void onLoadMore(int page, int totalItemsCount, @NotNull RecyclerView view) {
                Intrinsics.checkNotNullParameter(view, "view");
            }

            // Swipe-to-refresh is on only while the first row is visible and the adapter has rows,
            // so a pull lower in the list scrolls instead of reloading.
            public void onFirstItemVisible(boolean first) {
                ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(first && getAdapter().getItemCount() > 0);
            }
        };
        final RecyclerView recyclerView = findViewById(R.id.rv_list);
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = this.scrollListener;
        if (endlessRecyclerViewScrollListener != null) {
            recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
            // A tapped row goes to onSelected, which returns it to the caller.
            this.adapter.setCallback(new ChooseDecimalAdapter.ItemClickCallback() {

                public void onClick(@NotNull Decimal data) {
                    Intrinsics.checkNotNullParameter(data, "data");
                    onSelected(data);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("scrollListener");
        throw null;
    }

    /**
     * Runs on each onResume, so the title, up button and flat elevation are set again whenever the
     * screen returns.
     */
    private final void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_decimal_type));
            actionBar.setElevation(0.0f);
        }
    }

    public ChooseDecimalPresenter createPresenter() {
        return new ChooseDecimalPresenter(this, this);
    }

    public int createLayout() {
        // renderView and the view callbacks look up sw_refresh and rv_list in this layout.
        return R.layout.activity_choose_customer;
    }

    @NotNull
    public final ChooseDecimalAdapter getAdapter() {
        return adapter;
    }

    public void onDestroy() {
        // Forwards teardown to the presenter after the base class has run its own onDestroy.
        super.onDestroy();
        ChooseDecimalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Home finishes through onBackPressed; super still runs afterwards and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    public void onSelected(@NotNull Decimal data) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // Puts the chosen Decimal into the intent that started this activity, under "data", and
        // hands that same intent back as the result.
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setData(@NotNull List<Decimal> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Stops the loading dialog and refresh spinner before appending, so they end even when the
        // list is empty.
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        this.adapter.setItems(list);
    }

    public void showErrorMessage(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        // Three RestException codes leave this screen for login, maintenance or update; any other
        // code just shows the message as a toast.
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            CustomExtKt.toast(this, this, message);
        }
    }

    public void showSuccessMessage(@Nullable String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // A null message only stops the dialog and spinner, with no toast.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void startingUpActivity(@Nullable Bundle savedInstanceState) {
        // The views must exist before the first load, since setData and showErrorMessage touch
        // sw_refresh and the adapter.
        renderView();
        ChooseDecimalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }
}
