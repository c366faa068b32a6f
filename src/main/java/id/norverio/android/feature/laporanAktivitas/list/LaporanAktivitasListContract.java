/*
 * Defines the MVP roles for the activity report list. The View shows rows and messages, and the
 * Presenter holds the date range and report type. The Interactor fetches the data, and
 * InteractorOutput carries results back to the Presenter.
 */
package id.norverio.android.feature.laporanAktivitas.list;

import android.content.Context;
import android.content.Intent;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.List;

import org.threeten.bp.LocalDate;

public interface LaporanAktivitasListContract {

    interface View extends BaseViewImpl {
        void reloadData();

        void openEditPage(Absent data);

        void openAddPage();

        void setData(List<Absent> data);

        void onCheckDownload(String url);

        void openFilterDateDialog();

        void openSingleDatePickerDialog(CalendarDay selectedDate, LocalDate minDate, LocalDate maxDate, int requestCode);

        /**
         * code is 999 when the failure was not a RestException.
         */
        void showErrorMessage(int code, String msg);

        void showSuccessMessage(String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void setSelectedDate(CalendarDay date);

        CalendarDay getSelectedDate();

        void loadData(String type);

        void delete(String id);

        void search(String query);

        void onLogout(String id);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * The presenter passes its first and last date bounds as awal and akhir, already turned
         * into strings.
         */
        void callGetDataAPI(Context context, StaffRestModel restModel, String awal, String akhir, String type);

        void onDestroy();

        void onRestartDisposable();
    }

    /**
     * Implemented by the presenter, which forwards each callback to the matching View method.
     */
    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetData(List<Absent> data);

        void onFailedAPI(int code, String msg);

        void onSuccessFinish(String msg);
    }

}
