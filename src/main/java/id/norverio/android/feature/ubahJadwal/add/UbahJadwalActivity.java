/*
 * Collects a schedule-change request (a date, a replacement staff member and a reason) and hands
 * every user action to `UbahJadwalPresenter`, which answers through the `View` methods here.
 * Pressing save shows a loading dialog and passes the date and reason texts to `onCheck`. The
 * outcome comes back either as `showMessage`, which hides the loading dialog, or as `onClose`,
 * which finishes the screen. The staff field asks the presenter for the staff list and shows it in
 * a bottom dialog; the pick returns through `onItemClicked`. The date field opens a date picker
 * whose pick returns through `onDateClicked`, which both stores the date in the presenter and
 * writes it into the field.
 */
package id.norverio.android.feature.ubahJadwal.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.feature.dialog.SingleDateDialog;
import id.norverio.android.models.DialogModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.AppConstant;

import java.util.List;

import org.threeten.bp.LocalDate;

public final class UbahJadwalActivity extends BaseActivity<UbahJadwalPresenter, UbahJadwalContract.View> implements UbahJadwalContract.View, BottomDialog.Listener, SingleDateDialog.Listener {

    /**
     * One bottom dialog instance is kept for the activity's lifetime, so `openStaff` can check
     * whether it is already visible before showing it again.
     */
    private final BottomDialog storeDialog = BottomDialog.Companion.newInstance();

    /**
     * Wires the three click listeners; `startingUpActivity` calls it once, before the presenter is
     * told the view exists.
     */
    private final void renderView() {
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(view -> {
            hideKeyboard();
            // The loading dialog is shown before validation. Every presenter outcome either hides
            // it through `showMessage` or ends the screen through `onClose`.
            showLoadingDialog();
            // The date is read from the displayed text, which `onDateClicked` fills with the
            // `LocalDate` ISO form (year-month-day), or an empty string when the date is cleared.
            String date = ((TextView) findViewById(R.id.et_date)).getText().toString();
            String detail = ((EditText) findViewById(R.id.et_detail)).getText().toString();

            UbahJadwalPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(date, detail);
            }
        });

        ((TextView) findViewById(R.id.et_staff)).setOnClickListener(view -> {
            UbahJadwalPresenter presenter = getPresenter();
            if (presenter != null) {
                // The presenter decides whether to fetch the staff list or reopen its cached copy.
                presenter.onCheckStore();
            }
        });

        ((TextView) findViewById(R.id.et_date)).setOnClickListener(view -> {
            // Today is passed as the minimum date and null as the maximum; the presenter's stored
            // `CalendarDay` preselects the earlier choice.
            LocalDate today = LocalDate.now();

            UbahJadwalPresenter presenter = getPresenter();
            openSingleDatePickerDialog(presenter == null ? null : presenter.getSelectedDate(), today, null, AppConstant.Code.INSTANCE.getCODE_FILTER_DATE_SELL());
        });
    }

    private final void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Pengajuan");
            supportActionBar.setElevation(0.0f);
        }
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    /**
     * The presenter passes -1 (`Activity.RESULT_OK`) after a successful submit, and the launching
     * intent is returned as the result data.
     */
    public void onClose(int i) {
        setResult(i, getIntent());
        finish();
    }

    /**
     * Called back by `SingleDateDialog`. The presenter keeps the `CalendarDay` for preselection,
     * while the text field holds what is submitted. A null date empties the field, so a later save
     * fails the "Tanggal harus diisi" check.
     */
    public void onDateClicked(CalendarDay date, int i2) {
        UbahJadwalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setSelectedDate(date);
        }
        if (date == null) {
            ((TextView) findViewById(R.id.et_date)).setText("");
        } else {
            ((TextView) findViewById(R.id.et_date)).setText(date.getDate().toString());
        }
    }

    /**
     * Disposes the presenter's pending network observers so their results no longer reach this
     * finished view.
     */
    public void onDestroy() {
        super.onDestroy();

        UbahJadwalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Called back by `BottomDialog` with the chosen staff; the presenter stores it and sends the
     * name back through `setStaffName`.
     */
    public void onItemClicked(DialogModel data, int i2) {
        UbahJadwalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setSelectedStaff(data);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up navigation finishes without setting a result, unlike `onClose`.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] results) {
        super.onRequestPermissionsResult(requestCode, permission, results);
    }

    public void onResume() {
        super.onResume();
        // The toolbar is set up again on each resume, not only at creation.
        setupToolbar();
    }

    public void openSingleDatePickerDialog(CalendarDay selectedDate, LocalDate minDate, LocalDate maxDate, int code) {
        // A new picker is created on each tap, so there is no visibility check like the one for
        // `storeDialog`.
        SingleDateDialog singleDateDialog = SingleDateDialog.Companion.newInstance();
        singleDateDialog.setData(selectedDate, minDate, maxDate, -1);
        singleDateDialog.show(getSupportFragmentManager(), "SingleDateDialog");
    }

    public void openStaff(String title, List<DialogModel> list, DialogModel selectedItem) {
        hideLoadingDialog();
        // `getDialog()` is null before the first show. After that, the check skips the show while
        // the sheet is still on screen.
        if (storeDialog.getDialog() == null || !storeDialog.getDialog().isShowing()) {
            storeDialog.setData(title, 1, list, selectedItem);
            storeDialog.show(getSupportFragmentManager(), "storeDialog");
        }
    }

    public void setStaffName(String str) {
        ((TextView) findViewById(R.id.et_staff)).setText(str);
    }

    /**
     * Three server codes send the user to another screen. Any other code, including the
     * presenter's validation code 999, shows the message as a toast. A null message shows nothing.
     */
    public void showMessage(int code, String message) {
        hideLoadingDialog();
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

    /**
     * Views are wired before `onViewCreated` so any presenter work triggered there finds the
     * listeners in place.
     */
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        UbahJadwalPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    public UbahJadwalPresenter createPresenter() {
        UbahJadwalActivity ubahJadwalActivity = this;
        // The activity serves as both the presenter's `Context` and its `View`.
        return new UbahJadwalPresenter(ubahJadwalActivity, ubahJadwalActivity);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_add_ubahjadwal;
    }
}
