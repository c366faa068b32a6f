/*
 * Defines the four roles of the manual-attendance screen and the calls each may make on another.
 * The View shows data and dialogs. The Presenter takes user input, and the Interactor runs the
 * add-attendance and staff-list requests. InteractorOutput is the callback through which the
 * Interactor hands back a success or an error code and message.
 */
package id.norverio.android.feature.attendanceManual.precense;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface AttendanceContract {

    interface View extends BaseViewImpl {
        void onClose(int resultCode);

        void openSingleDatePickerDialog(CalendarDay dateSelectedList, LocalDate minDate,
                                        LocalDate maxDate, int filterCode);

        void setStaffName(String value);

        void openStaff(String title, List<DialogModel> list, DialogModel select);

        void showMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<AttendanceContract.View> {


        void onCheck(String date, String time);

        void setStatus(String status);

        void setSelectedDate(CalendarDay dateSelectedList);

        CalendarDay getSelectedDate();

        void onCheckStore();

        void onViewCreated();

        void onDestroy();

        void setSelectedStaff(DialogModel data);
    }

    interface Interactor extends BaseInteractorImpl {

        /**
         * Submits one attendance entry; the staff argument is the selected entry's id, and status
         * is the on-time or late value chosen in the view.
         */
        void callAddAPI(Context context, JobRestModel model,
                        String date, String hour, String status, String staff);

        void onDestroy();

        /**
         * Replaces the subscription container so requests can be made again after it was disposed.
         */
        void onRestartDisposable();

        void callGetStoressAPI(Context context, StaffRestModel staffRestModel);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessAdd(String msg);

        void onSuccessGetStore(List<Staff> list);

        /**
         * Carries the error code and message that the view's showMessage routes on.
         */
        void onFailedAPI(int errorCode, String msg);
    }
}
