/*
 * Fills fixed TextViews of activity_slip with values the presenter pushes through setStore,
 * setInfo, setDetail and setTotal after startingUpActivity hands it the intent. The share and
 * download menu items only ask the presenter to check. getParentLayout returns the scroll view
 * that holds the slip. Error codes for a missing user, maintenance or a required update open those
 * screens; any other code shows its message as a toast.
 */
package id.norverio.android.feature.report.slip.slip;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.Locale;

/**
 * The salary slip of one person and month, from the starting intent's "data" (a Slip) and "date"
 * (yyyy-MM-dd): the store, the person, each amount and the totals. The menu shares or saves the
 * slip as an image.
 */
public final class SlipActivity extends BaseActivity<SlipPresenter, SlipContract.View> implements SlipContract.View {

    @Override
    public int createLayout() {
        return R.layout.activity_slip;
    }

    @Override
    public SlipPresenter createPresenter() {
        return new SlipPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // With no presenter nothing is pushed, and every field keeps its layout text.
        if (getPresenter() != null) {
            getPresenter().onViewCreated(getIntent());
        }
    }

    @NonNull
    @Override
    public NestedScrollView getParentLayout() {
        // The view is looked up on each call, not cached.
        return findViewById(R.id.ns_parent);
    }

    @Override
    public void onPremiumPage(boolean isPremium) {
        // false shows the "powered by" line.
        findViewById(R.id.tv_powered_by).setVisibility(isPremium ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setStore(String storeName, String storeAddress, String phone) {
        setText(R.id.tv_store, storeName);
        setText(R.id.tv_address, storeAddress);
        setText(R.id.tv_phone, phone);
    }

    @Override
    public void setInfo(String name, String part, String date) {
        setText(R.id.tv_name, name);
        // Locale.ROOT keeps the upper-casing independent of the device language. A null part
        // leaves the job line empty.
        setText(R.id.tv_job, part == null ? null : part.toUpperCase(Locale.ROOT));
        setText(R.id.tv_date, date);
    }

    @Override
    public void setDetail(String totalSales, String salaryFixed, String commission, String allowance, String piece,
                          String presence, String gajilembur, String jamlembur, String totallembur) {
        setAmount(R.id.tv_total_sales, totalSales);
        setAmount(R.id.tv_salary_fixed, salaryFixed);
        setAmount(R.id.tv_commission, commission);
        setAmount(R.id.tv_allowance, allowance);
        setAmount(R.id.tv_piece, piece);
        setAmount(R.id.tv_presence, presence);
        setAmount(R.id.tv_gajilembur, gajilembur);
        setAmount(R.id.tv_jamlembur, jamlembur);
        setAmount(R.id.tv_totallembur, totallembur);
    }

    @Override
    public void setTotal(String grandTotal, String piece, String totalSalary) {
        setAmount(R.id.tv_grand_total, grandTotal);
        setAmount(R.id.tv_total_piece, piece);
        setAmount(R.id.tv_total_salary, totalSalary);
    }

    /**
     * Null becomes empty text for the store and personal fields, while setAmount shows "-" for a
     * missing amount.
     */
    private void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "" : value);
    }

    /**
     * An amount the slip does not have shows as "-".
     */
    private void setAmount(int id, String value) {
        ((TextView) findViewById(id)).setText(value == null ? "-" : value);
    }

    @Override
    public void showMessage(int code, String message) {
        // The three special codes are checked first, and a match ignores the message. Any other
        // code with a null message does nothing.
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
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_download, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_share) {
            // Without a presenter, the share and download taps do nothing.
            if (getPresenter() != null) getPresenter().onCheckShare();
        } else if (itemId == R.id.action_download) {
            if (getPresenter() != null) getPresenter().onCheckDownload();
        }
        // super is called even after home has finished the activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied in onResume, so the title, up arrow and zero elevation are set again each time
        // the screen comes back.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.salary_slip));
            ab.setElevation(0);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told after the activity's own teardown, so its interactor can dispose
        // its work.
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
