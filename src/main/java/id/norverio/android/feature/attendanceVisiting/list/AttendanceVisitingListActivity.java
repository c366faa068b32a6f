/*
 * Shows the list of visit attendance records with pull-to-refresh, opens the screen for adding a
 * visit, and ends a visit after a confirmation dialog. reloadData starts the refresh spinner,
 * empties the adapter and calls the presenter's loadData. The presenter answers with setData,
 * showErrorMessage or showSuccessMessage, each of which stops the spinner and hides the loading
 * dialog. A success message reloads the list, and so does any screen that returns RESULT_OK. Some
 * error codes send the user to the login, maintenance or update screens instead of showing a
 * toast.
 */
package id.norverio.android.feature.attendanceVisiting.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.attendanceVisiting.precense.AttendanceActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class AttendanceVisitingListActivity extends BaseActivity<AttendanceVisitingListPresenter, AttendanceVisitingListContract.View> implements AttendanceVisitingListContract.View {
    private final AttendanceVisitingListAdapter adapter = new AttendanceVisitingListAdapter();
    /**
     * Request code for the add screen; onActivityResult reacts to the result code alone.
     */
    private final int CODE_OPEN_ADD = 1001;
    private final int CODE_OPEN_EDIT = 1002;
    /**
     * Created in renderView; the refresh listener reads it at refresh time and throws if it is
     * still unset.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Wires the swipe layout, list, scroll listener, item callbacks and add button;
     * startingUpActivity calls it before notifying the presenter.
     */
    private final void renderView() {
        View view = this.findViewById(R.id.sw_refresh);
        ((SwipeRefreshLayout)view).setOnRefreshListener((new SwipeRefreshLayout.OnRefreshListener() {
            public final void onRefresh() {
                EndlessRecyclerViewScrollListener listener = AttendanceVisitingListActivity.this.scrollListener;
                if(listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollListener");
                }

                // Resets the scroll listener together with the list, since reloadData empties the
                // adapter.
                listener.resetState();
                AttendanceVisitingListActivity.this.reloadData();
            }
        }));
        // Orientation 1 is vertical and the layout is not reversed; the same manager is handed to
        // the scroll listener.
        LinearLayoutManager lm = new LinearLayoutManager((Context)this, 1, false);
        view = this.findViewById(R.id.rv_list);
        ((RecyclerView)view).setLayoutManager((LinearLayoutManager)lm);
        view = this.findViewById(R.id.rv_list);
        RecyclerView recyclerView = (RecyclerView)view;
        RecyclerView.Adapter listAdapter = (RecyclerView.Adapter)this.adapter;
        recyclerView.setAdapter((listAdapter));
        this.scrollListener = (new EndlessRecyclerViewScrollListener(lm) {
            public void onFirstItemVisible(boolean isVisible) {
                View refreshView = AttendanceVisitingListActivity.this.findViewById(R.id.sw_refresh);
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)refreshView;
                boolean enabled;
                // Pull-to-refresh is enabled only when the top item is visible and the list has
                // items, so it stays disabled while the list is empty.
                if(isVisible && AttendanceVisitingListActivity.this.getAdapter().getItemCount() > 0) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                refreshLayout.setEnabled(enabled);
            }

            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Intrinsics.checkNotNullParameter(view, "view");
            }
        });

        view = this.findViewById(R.id.rv_list);
        ((RecyclerView)view).addOnScrollListener((RecyclerView.OnScrollListener)this.scrollListener);

        this.adapter.setCallback(new AttendanceVisitingListAdapter.ItemClickCallback() {
            // Tapping a row opens no editor; it asks for confirmation to end the visit.
            public void onClick(Absent data) {
                Intrinsics.checkNotNullParameter(data, "data");
                AttendanceVisitingListActivity.this.openEditPage(data);
            }

            public void onDelete(Absent data) {
                Intrinsics.checkNotNullParameter(data, "data");
                AttendanceVisitingListActivity.this.showLoadingDialog();
            }
        });

        view = this.findViewById(R.id.btn_add);
        ((FloatingActionButton)view).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                AttendanceVisitingListActivity.this.openAddPage();
            }
        }));
    }

    private void setupToolbar() {
        ActionBar supportActionBar = this.getSupportActionBar();
        if(supportActionBar != null) {
            ActionBar toolbar = supportActionBar;
            toolbar.setDisplayHomeAsUpEnabled(true);
            toolbar.setDisplayShowHomeEnabled(true);
            toolbar.setTitle(this.getString(R.string.lbl_visit_data));
            toolbar.setElevation(0.0F);
        }

    }

    public void reloadData() {

        View view = this.findViewById(R.id.sw_refresh);
        ((SwipeRefreshLayout)view).setRefreshing(true);
        // Cleared before loading so the old rows disappear while the request runs.
        this.adapter.clearAdapter();
        AttendanceVisitingListPresenter presenter = this.getPresenter();
        if(presenter != null) {
            presenter.loadData();
        }
    }

    public final AttendanceVisitingListAdapter getAdapter() {
        return this.adapter;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any request code qualifies, so any screen opened for a result
        // that finishes with OK triggers a reload.
        if(resultCode == -1) {
            this.reloadData();
        }

    }

    public void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy, so the base teardown runs first.
        AttendanceVisitingListPresenter presenter = this.getPresenter();
        if(presenter != null) {
            presenter.onDestroy();
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // android.R.id.home
        if(item.getItemId() == 16908332) {

            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onResume() {
        super.onResume();
        // Applied on every resume rather than once, so each return to this screen sets the title,
        // up button and zero elevation again.
        this.setupToolbar();
    }

    public void openAddPage() {
        Intent intent = new Intent((Context)this, AttendanceActivity.class);
        // Started for a result so that a RESULT_OK return reloads the list through
        // onActivityResult.
        startActivityForResult(intent, this.CODE_OPEN_ADD);
    }

    public void openEditPage(final Absent data) {
        Intrinsics.checkNotNullParameter(data, "data");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder((Context)this,R.style.DialogPhoto);

        alertDialog.setTitle("Info");

        alertDialog.setMessage("Tekan Oke Untuk mengakhiri Kunjungan");

        // OK ends the visit; dismissing the dialog without pressing OK leaves the visit as it is.
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton("OK", (new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                AttendanceVisitingListPresenter presenter = AttendanceVisitingListActivity.this.getPresenter();
                if(presenter != null) {
                    // The record must carry an attendance id; a null id throws here instead of
                    // reaching the presenter.
                    String attendanceId = data.getId_attendance();
                    Intrinsics.checkNotNull(attendanceId);
                    presenter.onLogout(attendanceId);
                }

            }
        }));

        alertDialog.show();
    }

    public void setData(List<Absent> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.hideLoadingDialog();
        View view = this.findViewById(R.id.sw_refresh);
        ((SwipeRefreshLayout)view).setRefreshing(false);
        this.adapter.setItems(list);
    }

    public void showErrorMessage(int code, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.hideLoadingDialog();
        View view = this.findViewById(R.id.sw_refresh);
        ((SwipeRefreshLayout)view).setRefreshing(false);
        RestException.Companion companion = RestException.Companion;
        // Codes are compared with the RestException constants in order; any other code, including
        // 999, is shown as a toast.
        if(code == companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if(code == companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if(code == companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else {
            CustomExtKt.toast(this, (Context)this, msg);
        }
    }

    public void showSuccessMessage(String message) {
        this.hideLoadingDialog();
        View view = this.findViewById(R.id.sw_refresh);
        ((SwipeRefreshLayout)view).setRefreshing(false);
        if(message != null) {
            CharSequence text = message;
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }

        // A success always ends in a reload, which starts the spinner again.
        this.reloadData();
    }

    public void startingUpActivity(Bundle savedInstanceState) {
        this.renderView();
        AttendanceVisitingListPresenter presenter = this.getPresenter();
        if(presenter != null) {
            presenter.onViewCreated();
        }
    }

    public AttendanceVisitingListPresenter createPresenter() {
        // The activity itself is the presenter's view, so presenter callbacks land in setData and
        // the message methods above.
        return new AttendanceVisitingListPresenter((Context)this,(AttendanceVisitingListContract.View)this);
    }

    public int createLayout() {
        return R.layout.activity_list_attendance;
    }
}
