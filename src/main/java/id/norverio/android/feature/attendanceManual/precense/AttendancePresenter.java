/*
 * Holds the state of the attendance form and turns user actions into requests. The state is the
 * chosen date, the status, the selected staff entry and a cached staff list. The presenter is its
 * interactor's output, so request results come back through onSuccessAdd, onSuccessGetStore and
 * onFailedAPI and are passed on to the view. The staff list is fetched only while the cache is
 * empty; once filled, later clicks reuse it.
 */
package id.norverio.android.feature.attendanceManual.precense;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AttendancePresenter extends BasePresenter<AttendanceContract.View>
        implements AttendanceContract.Presenter, AttendanceContract.InteractorOutput {

    private final Context context;
    private final AttendanceContract.View view;
    private AttendanceInteractor interactor;
    /**
     * Set only through setSelectedDate by the view's date picker; the date text actually submitted
     * comes from the view's field.
     */
    private CalendarDay date;
    private JobRestModel restModel;
    /**
     * Starts empty; the view's default radio check sets it to "ontime" right after setup.
     */
    private String status;

    /**
     * Null until the user picks from the staff dialog; onCheck refuses to submit while it is null.
     */
    private DialogModel staff;
    private StaffRestModel staffRestModel;
    /**
     * Empty means the list has not been fetched yet, or the last fetch returned nothing, so
     * onCheckStore fetches again.
     */
    private ArrayList<DialogModel> staffs;

    public AttendancePresenter(Context context, AttendanceContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new AttendanceInteractor(this);
        this.restModel = new JobRestModel(this.context);
        this.status = "";
        this.staffRestModel = new StaffRestModel(this.context);
        this.staffs = new ArrayList<>();
    }

    public final Context getContext() {
        return this.context;
    }

    public final AttendanceContract.View getAttendanceView() {
        return this.view;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public CalendarDay getSelectedDate() {
        return this.date;
    }

    @Override
    public void setSelectedDate(CalendarDay dateSelectedList) {
        this.date = dateSelectedList;
    }

    @Override
    public void setStatus(String status) {
        // A null status is ignored, so the last valid status is kept.
        if (status != null) {
            this.status = status;
        }
    }

    @Override
    public void onCheck(String date, String time) {
        // Checks run in order date, time, staff, and only the first failure is shown. For example,
        // an empty date with a filled time gives only the date message. Each failure uses code
        // 999, which the view ends with a toast.
        if (!StringsKt.isBlank(date) && !(date.length() == 0)) {
            if (!StringsKt.isBlank(time) && !(time.length() == 0)) {
                if (this.staff == null) {
                    this.view.showMessage(999, "Staff is required");
                } else {
                    String status = this.status;
                    Objects.requireNonNull(status);
                    DialogModel dialogModel = this.staff;
                    // The id sent to the server is the staff member's phone number, as set in
                    // onSuccessGetStore.
                    String iduser = dialogModel == null ? null : dialogModel.getId();
                    Objects.requireNonNull(iduser);
                    this.interactor.callAddAPI(this.context, this.restModel, date, time, status, iduser);
                }
            } else {
                this.view.showMessage(999, "Jam masuk Harus diisi");
            }
        } else {
            this.view.showMessage(999, "Tanggal masuk harus diisi");
        }
    }

    @Override
    public void onSuccessAdd(String msg) {
        // Closes with -1 (Activity.RESULT_OK) once the server accepts the entry; the server's
        // message is not shown.
        this.view.onClose(-1);
    }

    @Override
    public void onFailedAPI(int errorCode, String msg) {
        this.view.showMessage(errorCode, msg);
    }


    @Override
    public void setSelectedStaff(DialogModel data) {
        // The selection is stored first, so a later reopen of the dialog marks it. A null entry
        // throws when its value is read.
        DialogModel dialogModel = this.staff = data;

        AttendanceContract.View staffView = this.view;
        String value = dialogModel.getValue();
        Objects.requireNonNull(value);
        staffView.setStaffName(value);
    }

    @Override
    public void onSuccessGetStore(List<Staff> list) {
        // On an empty result the cache stays empty, so the next tap on the staff field asks the
        // server again.
        if (list.isEmpty()) {
            this.view.showMessage(999, "There are no Staff yet");
        } else {
            // Rebuilt from scratch, so the cache holds exactly this response.
            this.staffs = new ArrayList<>();
            Iterator<Staff> iterator = list.iterator();

            while (iterator.hasNext()) {
                Staff it = iterator.next();
                DialogModel model = new DialogModel();
                // Each staff member becomes a dialog entry whose id is the phone number and whose
                // shown text is the full name.
                model.setId(it.getPhone_number());
                model.setValue(it.getFull_name());
                this.staffs.add(model);
            }

            // The current selection is passed along so the dialog can mark it.
            this.view.openStaff("Select Staff", this.staffs, this.staff);
        }
    }

    @Override
    public void onCheckStore() {
        if (this.staffs.isEmpty()) {
            this.interactor.callGetStoressAPI(this.context, this.staffRestModel);
        } else {
            this.view.openStaff("Select Staff", this.staffs, this.staff);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the interactor's subscriptions, so pending results do not reach the view after
        // it is destroyed.
        this.interactor.onDestroy();
    }
}
