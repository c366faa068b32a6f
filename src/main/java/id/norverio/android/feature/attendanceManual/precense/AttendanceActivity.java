/*
 * Lets a user record a manual attendance entry: pick a staff member, a date, a time and an on-time
 * or late status, then save. Each control's listener only forwards to the presenter, which holds
 * the form state, validates it and starts the network calls. The presenter answers through the
 * View methods here: it opens the staff list, fills the staff field, shows a message or closes the
 * screen. Save shows a loading dialog that stays up until a message, the staff list or the close
 * arrives.
 */
package id.norverio.android.feature.attendanceManual.precense;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;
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

public final class AttendanceActivity extends BaseActivity<AttendancePresenter, AttendanceContract.View>
        implements AttendanceContract.View, BottomDialog.Listener, SingleDateDialog.Listener {

    /**
     * Created once and reused for every staff pick, so openStaff can check whether this same
     * instance is already on screen.
     */
    private final BottomDialog storeDialog = BottomDialog.Companion.newInstance();


    //<editor-fold defaultstate="collapsed" desc="override">

    @Override
    public int createLayout() {
        return R.layout.activity_add_attandance;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Wires the listeners before onViewCreated runs, so the presenter can already receive
        // clicks and the default status.
        renderView();
        AttendancePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Mothods">

    private void renderView() {
        // Kept so the lambdas below use the activity explicitly instead of the lambda's own
        // receiver.
        final AttendanceActivity activity = this;

        ((MaterialButton) this.findViewById(R.id.btn_save)).setOnClickListener(view -> {
            // The loading dialog shown here is hidden by showMessage or openStaff. On a successful
            // save it is never hidden, because onClose finishes the activity.
            activity.hideKeyboard();
            activity.showLoadingDialog();
            // The raw text of both fields goes to the presenter, which rejects blank values. The
            // date field holds the ISO text set in onDateClicked and the hour field holds the
            // HH:mm text set in getTime.
            String date = ((TextView) activity.findViewById(R.id.et_date)).getText().toString();
            String time = ((TextView) activity.findViewById(R.id.et_hour)).getText().toString();
            AttendancePresenter presenter = activity.getPresenter();
            if (presenter != null) {
                presenter.onCheck(date, time);
            }

        });

        ((RadioGroup) this.findViewById(R.id.rg_status)).setOnCheckedChangeListener((group, checkedId) -> {
            // Only the two known buttons change the status; any other checked id leaves the
            // presenter's status as it was.
            if (checkedId == R.id.rb_late) {
                AttendancePresenter presenter = activity.getPresenter();
                if (presenter != null) {
                    presenter.setStatus("late");
                }
            } else if (checkedId == R.id.rb_ontime) {
                AttendancePresenter presenter = activity.getPresenter();
                if (presenter != null) {
                    presenter.setStatus("ontime");
                }
            }
        });

        ((RadioGroup) this.findViewById(R.id.rg_status)).check(R.id.rb_ontime);

        ((TextView) this.findViewById(R.id.et_staff)).setOnClickListener(view -> {
            AttendancePresenter presenter = activity.getPresenter();
            if (presenter != null) {
                // The presenter either opens its cached staff list or fetches it first.
                presenter.onCheckStore();
            }
        });

        ((TextView) this.findViewById(R.id.et_date)).setOnClickListener(view -> {
            // lower bound passed to the date picker
            LocalDate data = LocalDate.now();
            AttendancePresenter presenter = activity.getPresenter();
            // Reopens the picker on the date already chosen, if any. Today is the earliest allowed
            // date and there is no upper limit.
            activity.openSingleDatePickerDialog(presenter == null ? null : presenter.getSelectedDate(), data, null,
                    AppConstant.Code.INSTANCE.getCODE_FILTER_DATE_SELL());

        });

        ((TextView) this.findViewById(R.id.et_hour)).setOnClickListener(view -> {
            TextView hourView = activity.findViewById(R.id.et_hour);
            // The result is always written to the et_hour field, whichever view is passed.
            activity.getTime(hourView);
        });

    }

    private void setupToolbar() {
        // Called from onResume, so the title and back arrow are set up again each time the screen
        // returns to the foreground.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(this.getString(R.string.lbl_attendance));
            actionBar.setElevation(0.0F);
        }
    }

    @SuppressLint(value = "SimpleDateFormat")
    public final void getTime(final TextView textView) {
        // The picker starts at the current local hour and minute. The same Calendar then carries
        // the picked values, so its date part stays today.
        Calendar currentPst = Calendar.getInstance(); //gets current date and time

        final AttendanceActivity activity = this;

        TimePickerDialog.OnTimeSetListener timePickerListener = (timePicker, hour, minuteOfHour) -> {
            currentPst.set(Calendar.HOUR_OF_DAY, hour);
            currentPst.set(Calendar.MINUTE, minuteOfHour);
            ((TextView) activity.findViewById(R.id.et_hour))
                    .setText(new SimpleDateFormat("HH:mm").format(currentPst.getTime()));

        };

        TimePickerDialog timePickerDialog;
        // The final true selects 24-hour mode, which matches the HH:mm text written back.
        timePickerDialog = new TimePickerDialog(activity, timePickerListener,
                currentPst.get(Calendar.HOUR_OF_DAY), currentPst.get(Calendar.MINUTE), true);

        timePickerDialog.show();
    }

    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="implementation">




    @Override
    public AttendancePresenter createPresenter() {
        // The activity is passed twice: once as the Context that the rest models and session use,
        // and once as the View.
        return new AttendancePresenter(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the toolbar's up arrow, then still passes the item to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openSingleDatePickerDialog(CalendarDay dateSelectedList, LocalDate minDate,
                                           LocalDate maxDate, int filterCode) {
        SingleDateDialog dialog = SingleDateDialog.Companion.newInstance();
        // The filterCode argument is not passed on; the dialog always receives -1.
        dialog.setData(dateSelectedList, minDate, maxDate, -1);
        dialog.show(this.getSupportFragmentManager(), "SingleDateDialog");

    }

    @Override
    public void onDateClicked(CalendarDay dateSelectedList, int filterCode) {
        AttendancePresenter presenter = this.getPresenter();
        if (presenter != null) {
            // A null selection is stored too, which clears the presenter's date.
            presenter.setSelectedDate(dateSelectedList);
        }
        // With no selection the field is emptied, so a later save fails the presenter's date
        // check.
        if (dateSelectedList == null) {
            ((TextView) this.findViewById(R.id.et_date)).setText("");
        } else {
            ((TextView) this.findViewById(R.id.et_date))
                    .setText(dateSelectedList.getDate().toString());
        }
    }

    @Override
    public void onClose(int resultCode) {
        // Returns the incoming intent unchanged along with the code; the presenter sends -1, which
        // equals Activity.RESULT_OK.
        this.setResult(resultCode, this.getIntent());
        this.finish();
    }

    @Override
    public void setStaffName(String value) {
        ((TextView) this.findViewById(R.id.et_staff)).setText(value);
    }

    @Override
    public void openStaff(String title, List<DialogModel> list, DialogModel select) {
        this.hideLoadingDialog();
        // Showing the same fragment instance again while it is on screen would fail, so a repeated
        // call while the list is open only hides the loading dialog.
        if (this.storeDialog.getDialog() == null || !this.storeDialog.getDialog().isShowing()) {
            this.storeDialog.setData(title, 1, list, select);
            this.storeDialog.show(this.getSupportFragmentManager(), "storeDialog");
        }

    }

    @Override
    public void onItemClicked(DialogModel data, int index) {
        AttendancePresenter presenter = this.getPresenter();
        if (presenter != null) {
            // The presenter stores the pick and calls back setStaffName to fill the staff field.
            presenter.setSelectedStaff(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AttendancePresenter presenter = this.getPresenter();
        if (presenter != null) {
            // Lets the presenter dispose the pending network subscriptions, so their results no
            // longer reach this destroyed screen.
            presenter.onDestroy();
        }
    }

    @Override
    public void showMessage(int code, String msg) {
        this.hideLoadingDialog();

        // These three error codes move the user to the login, maintenance or update screen; any
        // other code shows its message as a toast. A null message with any other code only hides
        // the loading dialog.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            this.restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            this.openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            this.openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, this, msg);
        }
    }

    //</editor-fold>
}
