/*
 * Declares the range recap's layers. The View takes counters, header text, group choices and
 * navigation. The Presenter holds the range as first and last CalendarDay along with the chosen
 * group. The Interactor fetches recap rows and groups, and reports through InteractorOutput.
 */
package id.norverio.android.feature.rekap.bulanan;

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
 * Contract of the recap over a start..end range: the counters for the range and group, the late,
 * no-absence and permit lists they open, and the screenshot share and download.
 */
public interface RekapContract {

    interface View extends BaseViewImpl {
        void onPremiumPage(boolean isPremium);

        NestedScrollView getParentLayout();

        void showMessage(int code, String msg);

        /**
         * division and date are shown as given, with no formatting in the view.
         */
        void setInfo(String division, String date);

        /**
         * All ten counters arrive as text, and the activity shows 0 for any null.
         */
        void setDetail(String hadir, String jumlah, String late, String alfa, String ontime, String izin,
                       String kabag, String ontime2, String beforetime, String notpresent2);

        /**
         * The page calls carry only the range, and the activity adds the group from its store
         * field.
         */
        void onPermitPage(String startDate, String endDate);

        void onLatePage(String status, String startDate, String endDate);

        void onNoAbsenPage(String startDate, String endDate, String type);

        void openStores(String title, List<DialogModel> list, DialogModel selected);

        void setStoreName(String name);
    }

    interface Presenter extends BasePresenterImpl<View> {
        /**
         * Read to fill and open the date fields, and may be null, which shows as an empty field.
         */
        CalendarDay getFirstDate();

        CalendarDay getLastDate();

        CalendarDay getToday();

        void onCheckShare();

        void onCheckDownload();

        void onViewCreated(Intent intent);

        void setData();

        /**
         * Either argument may be null. The activity passes only the end that was picked and null
         * for the other.
         */
        void onChangeDate(CalendarDay dateStart, CalendarDay dateEnd);

        void onDestroy();

        void onPermit();

        /**
         * status is one of the strings the activity sends, late or before the time, passed through
         * to the list.
         */
        void onLate(String status);

        /**
         * type is notpresent2 or alfa, as sent from the counters.
         */
        void onNoAbsen(String type);

        /**
         * Should end in openStores or showMessage, the two calls that hide the loading dialog the
         * activity shows first.
         */
        void onCheckStore();

        void setSelectedStore(DialogModel data);
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Arguments run start, end and group, the same order the list screens take as extras.
         */
        void callGetDataAPI(Context context, RekapRestModel restModel, String awal, String akhir, String grup);

        void callGetStoressAPI(Context context, StoreRestModel restModel);

        String getUserPaket(Context context);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onFailedAPI(int code, String msg);

        void onSuccessGetData(List<Rekap> list);

        /**
         * Store rows arrive here and are meant to become the openStores choices.
         */
        void onSuccessGetStore(List<Store> list);
    }
}
