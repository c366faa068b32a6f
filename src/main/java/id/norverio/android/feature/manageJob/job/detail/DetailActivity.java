/*
 * Screen showing one job's details and its list of tracking entries. On startup it wires up the
 * views and adapter, then gives the launching Intent to the presenter. The presenter drives the
 * screen back through the View callbacks: setInfo for the header, enableBtn for the
 * status-dependent buttons, setProducts for rows and showMessage for errors. Swipe refresh, share,
 * process, finish and row taps are routed to the presenter. Process and finish first need
 * confirmation in a non-cancelable dialog. The loading dialog they show is hidden again by
 * setProducts, showMessage or reloadData. Closing either restarts the main activity or just
 * finishes, as the presenter's isOpenMain decides.
 */
package id.norverio.android.feature.manageJob.job.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.addOn.workManagement.dataHistory.DataHistoryActivity;
import id.norverio.android.feature.dialog.CommentDialog;
import id.norverio.android.models.job.DetailsJob;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.AppConstant;

import java.util.List;
import java.util.Objects;

public final class DetailActivity extends BaseActivity<DetailPresenter, DetailContract.View>
        implements DetailContract.View, CommentDialog.Listener {

    /**
     * Created with the activity, so it already exists when renderView attaches it. reloadData
     * empties it and setProducts appends to it.
     */
    private final DetailAdapter adapter = new DetailAdapter();

    public final DetailAdapter getAdapter() {
        return adapter;
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_job_detail;
    }

    @Override
    public NestedScrollView getParentLayout() {
        return (NestedScrollView) findViewById(R.id.ns_scroll);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up again on every resume, not only on first creation.
        setupToolbar();
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // renderView must run first because it attaches the adapter and click listeners that the
        // presenter's callbacks rely on.
        renderView();
        DetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public void openSuccessPage(String id) {

    }

    private void renderView() {
        AppConstant.DECIMAL.INSTANCE.getDecimalData();
        SwipeRefreshLayout swRefresh = findViewById(R.id.sw_refresh);
        // The screen starts without the spinner. A pull gesture goes through reloadData, which
        // turns it on and clears the current rows.
        swRefresh.setRefreshing(false);
        swRefresh.setOnRefreshListener(() -> reloadData());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(adapter);
        // Tapping a row opens the comment dialog for that row's entry. Its result returns through
        // onView.
        adapter.setCallback(new DetailAdapter.ItemClickCallback() {
            @Override
            public void onClick(DetailsJob.Data data) {
                openCommentDialog(data);
            }
        });
        ((FrameLayout) findViewById(R.id.btn_share)).setOnClickListener(view -> {
            DetailPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheckShare();
            }
        });
        ((FrameLayout) findViewById(R.id.btn_proccess)).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info")
                    .setMessage("Press OK to start processing this Job, and press cancel to process later")
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, id) -> {
                        dialog.dismiss();
                        showLoadingDialog();
                        DetailPresenter presenter = getPresenter();
                        if (presenter != null) {
                            presenter.proccessDetail();
                        }
                    })
                    .setNegativeButton("Cancel", (dialog, id) -> {
                        dialog.dismiss();
                    });

            builder.show();
        });
        ((FrameLayout) findViewById(R.id.btn_finish)).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info")
                    .setMessage("Make sure you have finished this job. press OK to end this job.")
                    .setCancelable(false)
                    .setPositiveButton("OK", (dialog, id) -> {
                        dialog.dismiss();
                        showLoadingDialog();
                        DetailPresenter presenter = getPresenter();
                        if (presenter != null) {
                            presenter.finishDetail();
                        }
                    })
                    .setNegativeButton("Cancel", (dialog, id) -> {
                        dialog.dismiss();
                    });

            builder.show();
        });
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.menu_manage_job));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public void onPremiumPage(boolean isPremium) {
        // The "powered by" label is hidden for premium and shown otherwise.
        if (isPremium) {
            ((TextView) findViewById(R.id.tv_powered_by)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_powered_by)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called for a master account: both process and finish are hidden. onStaffPage below shows
     * both again.
     */
    @Override
    public void onMasterPage() {
        ((FrameLayout) findViewById(R.id.btn_proccess)).setVisibility(View.GONE);
        ((FrameLayout) findViewById(R.id.btn_finish)).setVisibility(View.GONE);
    }

    @Override
    public void onStaffPage() {
        ((FrameLayout) findViewById(R.id.btn_proccess)).setVisibility(View.VISIBLE);
        ((FrameLayout) findViewById(R.id.btn_finish)).setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setInfo(String id, String date, String operator_name, String status, String note, String detail) {
        ((TextView) findViewById(R.id.tv_id)).setText(id);
        ((TextView) findViewById(R.id.tv_date)).setText(date);
        ((TextView) findViewById(R.id.tv_operator)).setText(operator_name);
        ((TextView) findViewById(R.id.tv_status)).setText(status);
        ((TextView) findViewById(R.id.tv_note)).setText(note);
        ((TextView) findViewById(R.id.et_detail)).setText(detail);
    }

    @Override
    public void openShare(String code) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check your Order Status at: " + code);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Send to"));
    }

    @Override
    public void setProducts(List<DetailsJob.Data> list) {
        // Both loading indicators are stopped before the rows are added. The adapter appends
        // rather than replaces, which is why reloadData clears it first.
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        adapter.setItems(list);
    }

    @Override
    public void openCommentDialog(DetailsJob.Data data) {
        CommentDialog dialog = CommentDialog.Companion.newInstance();
        dialog.setData(data, 1);
        dialog.show(getSupportFragmentManager(), "CommentDialog");
    }

    @Override
    public void hideShowActionButton(int status) {
        ((LinearLayout) findViewById(R.id.ll_button)).setVisibility(status);
    }

    /**
     * Maps the job status to buttons and status colour. Share is visible in every case, process
     * only for "pending", and finish only for "billing" and "process". For example, "billing"
     * shows share and finish and uses the credit colour. A null or unlisted status skips the
     * switch and reaches the code after it: share only, with the success colour.
     */
    @Override
    public void enableBtn(String status) {
        FrameLayout btnShare = findViewById(R.id.btn_share);
        FrameLayout btnProccess = findViewById(R.id.btn_proccess);
        FrameLayout btnFinish = findViewById(R.id.btn_finish);
        TextView tvStatus = findViewById(R.id.tv_status);
        if (status != null) {
            switch (status) {
                case "pending":
                    btnShare.setVisibility(View.VISIBLE);
                    btnProccess.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.status_cancel_text));
                    return;
                case "billing":
                    btnProccess.setVisibility(View.GONE);
                    btnShare.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.status_credit_text));
                    return;
                case "process":
                    btnProccess.setVisibility(View.GONE);
                    btnShare.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.status_credit_text));
                    return;
                case "finish":
                    btnProccess.setVisibility(View.GONE);
                    btnShare.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.status_finish_text));
                    return;
                case "cancel":
                    btnProccess.setVisibility(View.GONE);
                    btnShare.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);
                    tvStatus.setTextColor(ContextCompat.getColor(this, R.color.status_cancel_text));
                    return;
                default:
                    break;
            }
        }
        btnProccess.setVisibility(View.GONE);
        btnFinish.setVisibility(View.GONE);
        btnShare.setVisibility(View.VISIBLE);
        tvStatus.setTextColor(ContextCompat.getColor(this, R.color.status_success_text));
    }

    @Override
    public void onView(DetailsJob.Data selected, int itemCount, String idjob, String value) {
        showLoadingDialog();
        DetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onView(idjob, value);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through onClose, so it follows the same main-activity-or-finish choice as
        // the home button.
        onClose();
    }

    /** The job's history (its number is the "data" this screen was opened with). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two item checks are independent, and super is called for every item.
        if (item.getItemId() == android.R.id.home) {
            onClose();
        }
        if (item.getItemId() == R.id.action_history) {
            // The "data" extra this screen was launched with is passed unchanged to the history
            // screen under the same key.
            startActivity(new Intent(this, DataHistoryActivity.class).putExtra("data", getIntent().getStringExtra("data")));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClose() {
        DetailPresenter presenter = getPresenter();
        // The presenter's isOpenMain flag decides the exit: true restarts the main activity, false
        // simply finishes this one.
        Boolean openMain = presenter == null ? null : presenter.isOpenMain();
        if (Objects.requireNonNull(openMain)) {
            restartMainActivity();
        } else {
            finish();
        }
    }

    @Override
    public void showMessage(int code, String message) {
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // Codes are checked in order: user-not-found restarts login, maintenance opens the
        // maintenance screen, and update-app opens the update screen. Any other code shows the
        // message as a toast, or nothing when the message is null.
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

    @Override
    public void reloadData() {
        // The adapter is cleared and the button bar hidden before the presenter loads again. The
        // next setProducts then fills an empty list instead of adding duplicates.
        hideLoadingDialog();
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(true);
        adapter.clearAdapter();
        hideShowActionButton(View.GONE);
        DetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadDetail();
        }
    }

    @Override
    public void onClose(int result) {
        // The launching Intent is returned as the result data, along with the given result code.
        setResult(result, getIntent());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The presenter is told to tear down after the activity's own destroy handling.
        super.onDestroy();
        DetailPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
