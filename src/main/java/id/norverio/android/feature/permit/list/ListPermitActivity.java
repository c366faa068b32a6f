/*
 * Shows a paged, pull-to-refresh list of permits and sends the user to the add and detail screens.
 * startingUpActivity wires the views in renderView, then asks ListPermitPresenter to read the
 * intent and fetch page 1. The presenter answers through setData, which appends rows, or through
 * showErrorMessage. The scroll listener's onLoadMore asks for further pages after a delay. A pull,
 * a RESULT_OK from a started screen, or showSuccessMessage clears the adapter and starts again
 * from page 1.
 */
package id.norverio.android.feature.permit.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.permit.add.AddPermitActivity;
import id.norverio.android.feature.permit.detail.DetailActivity;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class ListPermitActivity extends BaseActivity<ListPermitPresenter, ListPermitContract.View>
  implements ListPermitContract.View {

  /**
   * These are request codes for startActivityForResult. onActivityResult does not read them and
   * reloads on any RESULT_OK.
   */
  private final int CODE_OPEN_ADD = 1001;
  private final int CODE_OPEN_EDIT = 1002;
  /**
   * One adapter lives for the whole activity, so a reload clears it rather than replacing it.
   */
  private final ListPermitAdapter adapter = new ListPermitAdapter();
  /**
   * Assigned in renderView after the refresh listener that uses it is registered. That lambda
   * reads the field only when a refresh fires, and by then it is set.
   */
  private EndlessRecyclerViewScrollListener scrollListener;

  public ListPermitActivity() {
    super();
  }

  private void renderView() {
    final ListPermitActivity activity = this;

    ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setOnRefreshListener(() -> {
      // resetState runs before reloadData so the listener's paging state starts over together with
      // the emptied list and the page 1 request.
      scrollListener.resetState();
      reloadData();
    });

    LinearLayoutManager linearLayoutManager =
      new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    ((RecyclerView) findViewById(R.id.rv_list)).setLayoutManager(linearLayoutManager);
    ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);

    scrollListener =
      new EndlessRecyclerViewScrollListener(linearLayoutManager) {
        // Pull-to-refresh is enabled only when the listener reports a visible child and the
        // adapter holds at least one row; with zero rows it stays disabled.
        @Override
        public void onFirstItemVisible(boolean hasVisibleChild) {
          ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setEnabled(
            hasVisibleChild && ListPermitActivity.this.getAdapter().getItemCount() > 0);
        }

        @Override
        public void onLoadMore(int nextPage, int totalItemsCount, RecyclerView view) {
          // The request waits 1000 ms and checks the presenter again when it runs. The presenter
          // receives nextPage + 1, so nextPage 1 becomes loadData(2).
          new Handler().postDelayed(() -> {
            if (activity.getPresenter() != null) {
              activity.getPresenter().loadData(nextPage + 1);
            }
          }, 1000);
        }
      };

    ((RecyclerView) findViewById(R.id.rv_list)).addOnScrollListener(scrollListener);

    adapter.setCallback(new ListPermitAdapter.ItemClickCallback() {
      @Override
      public void onClick(final Permit data) {
        onPermit(data);
      }

      @Override
      public void onDelete(Permit data) {
        showLoadingDialog();
      }
    });
    ((FloatingActionButton) findViewById(R.id.btn_add)).setOnClickListener(view -> activity.openAddPage());
  }

  /**
   * Called from onResume, so the title and up arrow are set again each time the screen returns;
   * without an action bar it does nothing.
   */
  private void setupToolbar() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setTitle(getString(R.string.lbl_aply_permit));
      actionBar.setElevation(0f);
    }
  }

  public final ListPermitAdapter getAdapter() {
    return adapter;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any screen started from here that finishes with RESULT_OK triggers a full reload from page
    // 1, whatever its request code.
    if (resultCode == Activity.RESULT_OK) {
      reloadData();
    }
  }

  @Override
  public void openAddPage() {
    Intent intent = new Intent(this, AddPermitActivity.class);
    startActivityForResult(intent, CODE_OPEN_ADD);
  }

  @Override
  public void onPermit(final Permit data) {
    Intent intent = new Intent(this, DetailActivity.class);
    intent.putExtra("data", data);
    startActivityForResult(intent, CODE_OPEN_ADD);
  }

  @Override
  public void reloadData() {
    ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
    // The adapter is emptied first because setData appends, and page 1 would otherwise land after
    // the old rows.
    adapter.clearAdapter();
    if (getPresenter() != null) getPresenter().loadData(1);
  }

  @Override
  public void setData(List<Permit> list) {
    // This stops both the loading dialog and the refresh spinner, then appends the page to the
    // rows already shown.
    hideLoadingDialog();
    ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
    adapter.setItems(list);
  }

  @Override
  public void onResume() {
    super.onResume();
    setupToolbar();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    final ListPermitPresenter presenter = getPresenter();
    if (presenter != null) presenter.onDestroy();
  }

  @Override
  public void showErrorMessage(int code, String msg) {
    hideLoadingDialog();
    ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
    // Three server codes lead to other screens: a login restart, maintenance or update. Any other
    // code shows msg as a toast. Both loading indicators are stopped first, so neither stays
    // visible after leaving.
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
  public void showSuccessMessage(String msg) {
    hideLoadingDialog();
    ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
    // A null msg skips the toast, but the list is still reloaded from page 1.
    if (msg != null) {
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    reloadData();
  }

  @Override
  public void onBackPressed() {
    // Back and the toolbar up arrow both go through restartMainActivity instead of simply
    // finishing this screen.
    restartMainActivity();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      restartMainActivity();
    }
    // The home item still falls through to the superclass after restartMainActivity.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void startingUpActivity(Bundle state) {
    // renderView runs before onViewCreated so that the adapter and scroll listener exist when the
    // first page arrives.
    renderView();
    if (getPresenter() != null) getPresenter().onViewCreated(getIntent());
  }

  @Override
  public ListPermitPresenter createPresenter() {
    // The activity is passed as both the Context and the View.
    return new ListPermitPresenter(this, this);
  }

  @Override
  public int createLayout() {
    return R.layout.activity_list_job;
  }
}
