/*
 * Defines the four roles of the recap screen. The View shows what the Presenter gives it, and the
 * Presenter handles date, group and list actions. The Interactor runs the requests, and
 * InteractorOutput is how the Interactor hands results and failures back. RekapInteractor in this
 * package implements the Interactor side and reports each result through InteractorOutput.
 */
package id.norverio.android.feature.rekap.view;

import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.rekap.Rekap;
import id.norverio.android.models.rekap.RekapRestModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;

import java.util.List;

/**
 * Contract of the attendance recap screen: one date range and one group, the counters for them,
 * and the late, no-absence and permit lists they open.
 */
public interface RekapContract {

    interface View extends BaseViewImpl {
        NestedScrollView getParentLayout();

        /**
         * Each list page receives the range and the group as strings; the late page also gets a
         * status and the no-absence page a type.
         */
        void onLatePage(String status, String startDate, String endDate, String group);

        void onNoAbsenPage(String startDate, String endDate, String type, String group);

        void onPermitPage(String startDate, String endDate, String group);

        void setInfo(String division, String date);

        /**
         * Takes the counters as ten strings that are already formatted, so any number formatting
         * happens before this call.
         */
        void setDetail(String hadir, String jumlah, String late, String alfa, String ontime, String izin,
                       String kabag, String ontime2, String beforetime, String notpresent2);

        /**
         * Gives the dialog its title, the choices and the one choice to mark as selected.
         */
        void openStores(String title, List<DialogModel> list, DialogModel selected);

        void setStoreName(String name);

        void showMessage(int code, String msg);

        void onPremiumPage(boolean isPremium);
    }

    interface Presenter extends BasePresenterImpl<View> {
        CalendarDay getFirstDate();

        CalendarDay getLastDate();

        CalendarDay getSelectedDate();

        CalendarDay getToday();

        void onChangeDate(CalendarDay day);

        void onCheckDownload();

        void onCheckShare();

        void onCheckStore();

        void onDestroy();

        void onLate(String status);

        void onNoAbsen(String type);

        void onPermit();

        void onViewCreated(Intent intent);

        void setData();

        void setSelectedDate(CalendarDay day);

        void setSelectedStore(DialogModel data);
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * The range (awal, akhir) and the group are passed to the request, and the answer comes
         * back through InteractorOutput.onSuccessGetData or onFailedAPI.
         */
        void callGetDataAPI(Context context, RekapRestModel restModel, String awal, String akhir, String grup);

        void callGetStoressAPI(Context context, StoreRestModel restModel);

        String getUserPaket(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, String msg);

        void onSuccessGetData(List<Rekap> list);

        void onSuccessGetStore(List<Store> list);
    }
}
