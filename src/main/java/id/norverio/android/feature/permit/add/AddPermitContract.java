/*
 * Defines the four roles of the add-permit screen. The Presenter takes input from the View, and
 * the Interactor makes the REST calls. The Interactor sends results back through InteractorOutput,
 * and the Presenter then drives the View. AddPermitPresenter implements both Presenter and
 * InteractorOutput, so it is the single point where view events and network results meet.
 */
package id.norverio.android.feature.permit.add;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface AddPermitContract {

    // Presenter
    public interface Presenter extends BasePresenterImpl<View> {

        /**
         * Validates the typed form fields and, if they pass, starts the add request; errors go to
         * View.showMessage.
         */
        public void onCheck(String name, String day, String detail);
        /**
         * Opens the selection list, loading it from the server first when nothing is cached yet.
         */
        public void onCheckStore();

        public void onCheckPhoto();
        public void setImagePhotoPath(String str_image_path);

        public void setSelectedDate(CalendarDay date);
        public CalendarDay getSelectedDate();

        public void onDestroy();
        public void onViewCreated();
        public void setSelectedStaff(DialogModel staff);

        public void setLevel(String level);
    }

    public interface View extends BaseViewImpl {
        public void showMessage(int code, String msg);
        public void onClose(int code);
        public void setStaffName(String name);
        public void openStaff(String title, List<DialogModel> productList, DialogModel select);
        public void loadPhoto(String link);
        public void openSingleDatePickerDialog(CalendarDay selectedDate, LocalDate minimalDate, LocalDate maximalDate, int requestCode);
    }

    public interface Interactor extends BaseInteractorImpl {
        /**
         * The date arrives already formatted as a string, and the photo path may be null.
         */
        public void callAddAPI(Context context, PermitRestModel model, String name, String date, String day, String detail, String photo);
        /**
         * Fetches the list the user picks the permit entry from; results arrive through
         * onSuccessGetStore.
         */
        public void callGetStoressAPI(Context context, PermitRestModel model);

        public void onDestroy();
        /**
         * Cancels pending calls while leaving the interactor usable for new ones.
         */
        public void onRestartDisposable();
    }

    public interface InteractorOutput extends BaseInteractorOutputImpl {
        public void onSuccessAdd(String msg);
        public void onSuccessGetStore(List<Permit> list);
        /**
         * The code is either the REST error code or 999 for any other failure.
         */
        public void onFailedAPI(int code, String msg);
    }
}
