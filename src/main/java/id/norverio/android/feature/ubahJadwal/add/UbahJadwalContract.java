/*
 * Declares the four roles of the schedule-change feature and the order in which data moves between
 * them. The `View` sends user input to the `Presenter`, and the `Presenter` starts calls on the
 * `Interactor`. The `Interactor` reports results to an `InteractorOutput`, which the presenter
 * itself implements, and the presenter then updates the `View`.
 */
package id.norverio.android.feature.ubahJadwal.add;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface UbahJadwalContract {

    public interface Interactor extends BaseInteractorImpl {
        /**
         * `staff` is the chosen staff's id, which the presenter fills from the staff member's
         * phone number.
         */
        void callAddAPI(Context context, UbahJadwalRestModel restModel, String date, String staff, String detail);
        void callGetStoressAPI(Context context, StaffRestModel restModel);
        void onDestroy();
        /**
         * Drops the running calls and lets new calls be made afterwards, unlike `onDestroy`.
         */
        void onRestartDisposable();
    }

    public interface Presenter extends BasePresenterImpl<View> {
        CalendarDay getSelectedDate();
        void onCheck(String date, String detail);
        void onCheckStore();
        void onDestroy();
        void onViewCreated();
        void setSelectedDate(CalendarDay date);
        void setSelectedStaff(DialogModel data);
        void setStatus(String status);
    }

    public interface View extends BaseViewImpl {
        /**
         * Takes an `Activity` result code; the presenter sends -1 on success.
         */
        void onClose(int i);
        void openSingleDatePickerDialog(CalendarDay dt, LocalDate today, LocalDate maxDate, int code);
        void openStaff(String title, List<DialogModel> list, DialogModel selectedItem);
        void setStaffName(String str);
        void showMessage(int code, String message);
    }

    public interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * `code` is the server's error code, or 999 for any failure that is not a `RestException`.
         */
        void onFailedAPI(int code, String message);
        void onSuccessAdd(String message);
        void onSuccessGetStore(List<Staff> list);
    }
}
