/*
 * Defines the roles of the overtime entry screen and the callbacks the interactor uses to report
 * back. The view passes picked dates, staff and event to the presenter. The presenter checks them
 * and hands the request to the interactor. The interactor calls the REST models and answers
 * through InteractorOutput with either a success or an error code and message. Staff choices
 * travel as DialogModel items, so the view's list dialog and the presenter share one selection
 * type.
 */
package id.norverio.android.feature.attendanceOvertime.precense;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface OvertimeContract {

    interface View extends BaseViewImpl {
        void openSingleDatePickerDialog(CalendarDay selectedDate, LocalDate now, LocalDate maxDate, int i);

        void openChooseEvent();

        void setEventName(Event eventSelected);

        void onClose(int req);

        void openStaff(String title, List<DialogModel> staffs, DialogModel staffSelected);

        void setStaffName(String value);

        void showMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<OvertimeContract.View> {
        /**
         * The three strings are the form's raw text fields, checked and passed on in this order.
         */
        void onCheck(String date1, String date, String date2);

        CalendarDay getSelectedDate();

        void setSelectedDate(CalendarDay d);

        void updateEvent(Event getEvent);

        void onDestroy();

        void onViewCreated();

        void onCheckStore();

        void setSelectedStaff(DialogModel data);

        void setStatus(String status);
    }


    interface Interactor extends BaseInteractorImpl {
        void callAddAPI(Context context, JobRestModel restModel, String date1, String date2, String date3, String idEvent, String staff);

        void onDestroy();

        void onRestartDisposable();

        void callGetStoressAPI(Context context, StaffRestModel restModel);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl{

        void onFailedAPI(int errCode, String errMsg);

        void onSuccessAdd(String message);

        void onSuccessGetStore(List<Staff> staffList);
    }
}
