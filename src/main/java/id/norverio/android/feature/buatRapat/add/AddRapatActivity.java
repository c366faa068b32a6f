/*
 * Hosts the add-meeting form. It wires the date, hour, recipient and save controls, collects the
 * typed values and passes them to AddRapatPresenter, which answers through the View methods. Date
 * and staff choices are made in dialogs whose listener callbacks store the choice in the
 * presenter, and the date is also mirrored into the form. showMessage routes special REST error
 * codes to the login, maintenance or update screens and otherwise shows a toast, hiding the
 * loading dialog first. createPresenter supplies the presenter, and onDestroy releases it.
 */
package id.norverio.android.feature.buatRapat.add;

import android.app.Dialog;
import android.app.TimePickerDialog;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.threeten.bp.LocalDate;

public final class AddRapatActivity extends BaseActivity<AddRapatPresenter, AddRapatContract.View> implements AddRapatContract.View, BottomDialog.Listener, SingleDateDialog.Listener {

    /**
     * Created once with the activity, so openStaff can tell whether this same dialog is already on
     * screen.
     */
    private BottomDialog storeDialog;

    public AddRapatActivity() {
        storeDialog = BottomDialog.Companion.newInstance();
    }

    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        AddRapatPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }

    }

    private final void renderView() {
        final AddRapatActivity activity = this;
        ((MaterialButton) this.findViewById(R.id.btn_save)).setOnClickListener((view) -> {
            activity.hideKeyboard();
            // The loading dialog is shown before validation, and showMessage and openStaff both
            // hide it again.
            activity.showLoadingDialog();
            String note = ((EditText) activity.findViewById(R.id.et_note)).getText().toString();
            String date = ((TextView) activity.findViewById(R.id.et_date)).getText().toString();
            String hour = ((TextView) activity.findViewById(R.id.et_hour)).getText().toString();
            String meetingFor = ((TextView) activity.findViewById(R.id.et_meeting_for)).getText().toString();
            String detail = ((EditText) activity.findViewById(R.id.et_detail)).getText().toString();
            String finish = ((EditText) activity.findViewById(R.id.et_finish)).getText().toString();
            String location = ((EditText) activity.findViewById(R.id.et_lokasi)).getText().toString();
            AddRapatPresenter presenter = activity.getPresenter();
            if (presenter != null) {
                // The argument order must match the contract: note, detail, meetingFor, date,
                // hour, finish, location.
                presenter.onCheck(note, detail, meetingFor, date, hour, finish, location);
            }

        });
        ((TextView) this.findViewById(R.id.et_meeting_for)).setOnClickListener((view) -> {
            AddRapatPresenter presenter = activity.getPresenter();
            if (presenter != null) {
                // The field is not edited here, and its text is set through setStaffName.
                presenter.onCheckStore();
            }

        });
        ((TextView) this.findViewById(R.id.et_hour)).setOnClickListener((view) -> {
            TextView hourView = activity.findViewById(R.id.et_hour);
            activity.getTime(hourView);
        });
        ((TextView) this.findViewById(R.id.et_date)).setOnClickListener((view) -> {
            LocalDate today = LocalDate.now();

            AddRapatPresenter presenter = activity.getPresenter();
            // Opens the picker with the presenter's current date preselected, today as the
            // earliest day and no upper limit.
            activity.openSingleDatePickerDialog(presenter == null ? null : presenter.getSelectedDate(), today, null, AppConstant.Code.INSTANCE.getCODE_FILTER_DATE_SELL());
        });
    }

    private final void setupToolbar() {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Tambah Meeting");
            actionBar.setElevation(0.0F);
        }

    }

    public final void getTime(TextView textView) {
        // Starts from the current time, so the picker opens on now.
        Calendar cal = Calendar.getInstance();
        final AddRapatActivity activity = this;
        TimePickerDialog.OnTimeSetListener timeSet = (tp, hourOfDay, minute) -> {
            cal.set(11, hourOfDay);
            cal.set(12, minute);
            TextView hourView = activity.findViewById(R.id.et_hour);
            // Formats in 24-hour form with two digits each, so a pick of hour 9 and minute 5 shows
            // as 09:05.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            hourView.setText(format.format(cal.getTime()));
        };
        // The final true puts the picker in 24-hour mode, which matches the HH:mm text.
        TimePickerDialog dialog = new TimePickerDialog(this, timeSet, cal.get(11), cal.get(12), true);
        dialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void onClose(int statusRest) {
        // Returns the given status as the result code, together with the intent that started this
        // screen.
        this.setResult(statusRest, this.getIntent());
        this.finish();
    }

    public void onDateClicked(CalendarDay selectedDate, int status) {
        AddRapatPresenter presenter = this.getPresenter();
        if (presenter != null) {
            // The presenter keeps the chosen date, and getSelectedDate hands it back when the
            // picker is reopened.
            presenter.setSelectedDate(selectedDate);
        }

        // A cleared choice empties the field. Otherwise LocalDate.toString writes the ISO
        // year-month-day form.
        if (selectedDate == null) {
            ((TextView) this.findViewById(R.id.et_date)).setText("");
        } else {
            ((TextView) this.findViewById(R.id.et_date)).setText(selectedDate.getDate().toString());
        }

    }

    public void onDestroy() {
        super.onDestroy();
        AddRapatPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }

    }

    public void onItemClicked(DialogModel data, int status) {
        AddRapatPresenter presenter = this.getPresenter();
        if (presenter != null) {
            // The picked item is stored in the presenter, and the field text is updated separately
            // through setStaffName.
            presenter.setSelectedStaff(data);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes the screen for this menu id and still lets the base class handle the item.
        if (item.getItemId() == 16908332) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void onResume() {
        super.onResume();
        // Toolbar setup runs on every resume, so the title and back arrow are reapplied whenever
        // the screen returns.
        this.setupToolbar();
    }

    public void openSingleDatePickerDialog(CalendarDay selectedDatePickerDialog, LocalDate minDate, LocalDate maxDate, int status) {
        SingleDateDialog dialog = SingleDateDialog.Companion.newInstance();
        dialog.setData(selectedDatePickerDialog, minDate, maxDate, -1);
        dialog.show(this.getSupportFragmentManager(), "SingleDateDialog");
    }


    public void openStaff(String title, List<DialogModel> dataDialog, DialogModel selected) {
        this.hideLoadingDialog();
        // Returns early if the dialog is already showing, so a double tap cannot add the fragment
        // twice.
        if (storeDialog.getDialog() != null) {
            Dialog dialog = this.storeDialog.getDialog();
            if (dialog.isShowing()) {
                return;
            }
        }

        // Data is set before show, so the dialog opens with the choices and the current selection.
        this.storeDialog.setData(title, 1, dataDialog, selected);
        this.storeDialog.show(this.getSupportFragmentManager(), "storeDialog");
    }

    public void setStaffName(String value) {
        ((TextView) this.findViewById(R.id.et_meeting_for)).setText(value);
    }

    public void showMessage(int errorCode, String msg) {
        this.hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        // Special codes take priority over the text. User not found restarts login, the
        // maintenance and update codes open their screens, and only other codes toast the message.
        if (errorCode == companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (errorCode == companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (errorCode == companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else if (msg != null) {
            String message = msg;
            CustomExtKt.toast(this, this, message);
        }

    }

    public AddRapatPresenter createPresenter() {
        return new AddRapatPresenter(this, this);
    }

    public int createLayout() {
        return R.layout.activity_add_rapat;
    }
}
