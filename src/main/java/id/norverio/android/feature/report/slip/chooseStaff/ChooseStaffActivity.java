/*
 * Lists staff members from the presenter and, when one is picked, opens MonthActivity for that
 * person. The spinner is turned on before the presenter starts loading and turned off by setList
 * or showMessage, whichever the presenter calls. Pull-to-refresh asks the presenter to load again.
 */
package id.norverio.android.feature.report.slip.chooseStaff;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.report.slip.chooseMonth.MonthActivity;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * A supervisor picks the staff member whose attendance list, report or salary slip (extra "code")
 * he wants; the month chooser follows.
 */
public final class ChooseStaffActivity extends BaseActivity<ChooseStaffPresenter, ChooseStaffContract.View>
        implements ChooseStaffContract.View {

    /**
     * Created with the activity so the click callback can be set before the list arrives.
     */
    private final ChooseStaffAdapter adapter = new ChooseStaffAdapter();

    @Override
    public int createLayout() {
        return R.layout.activity_choose_staff;
    }

    @Override
    public ChooseStaffPresenter createPresenter() {
        return new ChooseStaffPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        SwipeRefreshLayout refresh = findViewById(R.id.sw_refresh);
        // Pull-to-refresh reloads through the presenter, and the spinner stays on until setList or
        // showMessage turns it off.
        refresh.setOnRefreshListener(() -> {
            if (getPresenter() != null) {
                getPresenter().loadData();
            }
        });
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setCallback(staff -> {
            if (getPresenter() != null) {
                getPresenter().onSelected(staff);
            }
        });
        // Set before onViewCreated so the spinner is already showing while the first load runs.
        refresh.setRefreshing(true);
        if (getPresenter() != null) {
            getPresenter().onViewCreated(getIntent());
        }
    }

    @Override
    public void setList(List<Staff> list) {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // An empty list leaves the adapter empty and shows the empty-text view instead.
        adapter.setItems(list);
        ((TextView) findViewById(R.id.tv_empty)).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openMonthPage(int code, String key, Staff staff) {
        // These extras match what MonthPresenter reads: the code, the session key under "data",
        // and the chosen person's phone number under "staff", which the presenter passes to the
        // month requests.
        startActivity(new Intent(this, MonthActivity.class)
                .putExtra("code", code)
                .putExtra("data", key)
                .putExtra("staff", staff.getPhone_number()));
    }

    @Override
    public void showMessage(int code, String message) {
        ((SwipeRefreshLayout) findViewById(R.id.sw_refresh)).setRefreshing(false);
        // The spinner is stopped first. The three codes then leave for login, maintenance or
        // update, and any other code only toasts a non-null message.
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
    public void onResume() {
        super.onResume();
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.lbl_choose_staff));
            ab.setElevation(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen and returns to the previous one.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
