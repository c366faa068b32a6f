/*
 * Keeps the overtime form's state (date, chosen staff, chosen event, status) and checks it before
 * asking the interactor to store the overtime entry. It is the interactor's output, so request
 * results come back here and become view calls. A stored entry closes the screen, a staff list is
 * mapped into dialog items and shown, and a failure is forwarded as a message. Once the staff list
 * has been fetched with results, later picks reuse it from memory.
 */
package id.norverio.android.feature.attendanceOvertime.precense;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.ArrayList;
import java.util.List;

public final class OvertimePresenter extends BasePresenter<OvertimeContract.View> implements OvertimeContract.Presenter, OvertimeContract.InteractorOutput {
    private final Context context;
    private final OvertimeContract.View view;
    private CalendarDay date;
    private OvertimeInteractor interactor;
    private Event event;
    private JobRestModel restModel;
    /**
     * Starts empty and is only replaced by a non-null value.
     */
    private String status;
    private DialogModel staff;
    /**
     * Cached staff choices; an empty list means they still have to be fetched.
     */
    private ArrayList<DialogModel> staffs;
    private StaffRestModel staffRestModel;

    public OvertimePresenter(Context context, OvertimeContract.View view){
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.view = view;
        // Passes itself as output, so the interactor's results reach onFailedAPI, onSuccessAdd and
        // onSuccessGetStore here.
        this.interactor = new OvertimeInteractor(this);
        this.restModel = new JobRestModel(context);
        this.status = "";
        this.staffRestModel = new StaffRestModel(context);
        this.staffs = new ArrayList();
    }

    public final Context getContext() {
        return this.context;
    }


    @Override
    public void onViewCreated() {

    }

    @Override
    public CalendarDay getSelectedDate() {
        return this.date;
    }

    public final OvertimeContract.View getOvertimeView() {
        return this.view;
    }

    /**
     * Validates in a fixed order and stops at the first failure with code 999: date, hour, jam,
     * staff, then event. With date and hour filled but jam blank, it shows "Total Jam Lembur Harus
     * diisi" and sends nothing. With all three filled but no staff, it shows "Staff Harus diisi"
     * even if the event is also missing.
     */
    public void onCheck(String date, String hour, String jam) {
        CharSequence text;
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(hour, "hour");
        Intrinsics.checkNotNullParameter(jam, "jam");
        if(!StringsKt.isBlank(date)) {
            text = date;
            boolean empty;
            if(text.length() == 0) {
                empty = true;
            } else {
                empty = false;
            }

            if(!empty) {
                if(!StringsKt.isBlank(hour)) {
                    text = hour;
                    if(text.length() == 0) {
                        empty = true;
                    } else {
                        empty = false;
                    }

                    if(!empty) {
                        if(!StringsKt.isBlank(jam)) {
                            text = jam;
                            if(text.length() == 0) {
                                empty = true;
                            } else {
                                empty = false;
                            }

                            if(!empty) {
                                if(this.staff == null) {

                                    this.view.showMessage(999, "Staff Harus diisi");
                                    return;
                                }

                                if(this.event == null) {

                                    this.view.showMessage(999, "Event Harus dipilih");
                                    return;
                                }

                                // Both selections are non-null here, so the ids come from them; a
                                // null id inside either one fails checkNotNull instead of being
                                // sent.
                                Event event = this.event;
                                String eventId;
                                if(event == null) {
                                    eventId = null;
                                } else {
                                    eventId = event.getId_event();
                                }

                                Intrinsics.checkNotNull(eventId);
                                DialogModel staff = this.staff;
                                String staffId;
                                if(staff == null) {
                                    staffId = null;
                                } else {
                                    staffId = staff.getId();
                                }

                                Intrinsics.checkNotNull(staffId);
                                // The staff id sent is the DialogModel id, which onSuccessGetStore
                                // fills with the staff member's phone number.
                                this.interactor.callAddAPI(this.context, this.restModel, date,hour,jam, eventId, staffId);


                                return;
                            } else {
                                this.view.showMessage(999, "Total Jam Lembur Harus diisi");
                                return;
                            }
                        } else {
                            this.view.showMessage(999, "Total Jam Lembur Harus diisi");
                            return;
                        }
                    } else {
                        this.view.showMessage(999, "Jam masuk Harus diisi");
                        return;
                    }
                } else {
                    this.view.showMessage(999, "Jam masuk Harus diisi");
                    return;
                }
            } else {
                this.view.showMessage(999, "Tanggal masuk harus diisi");
                return;
            }
        } else {
            this.view.showMessage(999, "Tanggal masuk harus diisi");
            return;
        }
    }

    @Override
    public void onCheckStore() {
        // Fetches only while the cache is empty; after a successful fetch, later taps open the
        // dialog directly with the current pick preselected.
        if (staffs.isEmpty())
        interactor.callGetStoressAPI(context,staffRestModel);
        else view.openStaff("Select Staff",staffs,staff);
    }

    @Override
    public void onDestroy() {
        this.interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.view.showMessage(code, msg);
    }

    @Override
    public void onSuccessAdd(String message) {
        // The server message is not shown; the view closes with -1, the value of
        // Activity.RESULT_OK.
        view.onClose(-1);

    }

    @Override
    public void onSuccessGetStore(List<Staff> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // An empty result leaves the cache unchanged, so the next tap fetches again.
        if(list.isEmpty()) {
            this.view.showMessage(999, "There are no Staff yet");
        } else {
            // Rebuilt from scratch so that repeated fetches do not duplicate entries. A member
            // named N with phone P becomes an item shown as N whose id P is later sent as the
            // staff.
            this.staffs = new ArrayList();

            for(Staff item : list) {
                DialogModel data = new DialogModel();
                data.setId(item.getPhone_number());
                data.setValue(item.getFull_name());
                this.staffs.add(data);
            }

            this.view.openStaff("Select Staff", staffs, this.staff);
        }
    }

    @Override
    public void setSelectedDate(CalendarDay date) {
        this.date = date;
    }

    @Override
    public void setSelectedStaff(DialogModel data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.staff = data;
        CharSequence value = data.getValue();
        // Requires a display value; the selection is already stored by the time this check runs.
        Intrinsics.checkNotNull(value);
        this.view.setStaffName((String)value);
    }

    public void setStatus(String status) {
        // A null status is ignored and the previous value is kept.
        if(status != null) {
            this.status = status;
        }

    }

    @Override
    public void updateEvent(Event event) {
        // Stored without a null check; a null event is caught later by onCheck.
        this.event = event;
        this.view.setEventName(event);
    }
}
