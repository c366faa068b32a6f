/*
 * Declares the add-meeting screen's view, presenter, interactor and interactor-output roles. The
 * view shows messages, the staff picker and the date picker, and closes the screen. The presenter
 * keeps the selected date and staff and validates the seven form fields. The interactor loads
 * stores and sends the meeting, and its output returns the store list, the success message or an
 * error code with text.
 */
package id.norverio.android.feature.buatRapat.add;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface AddRapatContract {
    public interface View extends BaseViewImpl {
        public void showMessage(int errorCode, String msg);

        public void openStaff(String titleDialog, List<DialogModel> list, id.norverio.android.models.DialogModel selected);

        public void onClose(int flag);

        public void setStaffName(String name);

        public void openSingleDatePickerDialog(CalendarDay selectedDatePickerDialog, LocalDate minDate, LocalDate maxDate, int status);

    }

    public interface Presenter extends BasePresenterImpl<View> {

        public void onViewCreated();

        public void setLevel(String name);

        public void onCheckStore();

        /**
         * The seven strings come as typed in the form, and Interactor.callAddAPI takes the same
         * seven in the same order.
         */
        public void onCheck(String note, String detail, String meetingFor, String date, String hour, String finish, String location);

        public void setSelectedStaff(DialogModel data);

        public void onDestroy();

        /**
         * Paired with getSelectedDate so the date picker can reopen on the stored choice. The
         * activity passes null here when the choice is cleared.
         */
        public void setSelectedDate(CalendarDay parameter);

        public CalendarDay getSelectedDate();

    }

    public interface Interactor extends BaseInteractorImpl {
        public void onRestartDisposable();

        public void callGetStoressAPI(Context context, RapatRestModel baseRest);

        public void callAddAPI(Context context, RapatRestModel baseRest, String note, String detail, String meetingFor, String date, String hour, String finish, String location);

        public void onDestroy();
    }

    public interface InteractorOutput extends BaseInteractorOutputImpl {
        public void onSuccessGetStore(List<Rapat> stores);

        public void onSuccessAdd(String msg);

        public void onFailedAPI(int errorCode, String msg);

    }
}
