/*
 * Loads and shows a daily attendance recap for one group. It keeps a date range and a group name,
 * asks the interactor for recap data for them, and pushes the first returned record into the view
 * through onSuccessGetData, or shows an error through onFailedAPI. onViewCreated sets today as
 * both ends of the range, reads the user's package flag, then calls setData. Every later date or
 * group change ends in setData again. Group choice runs through the interactor's store call, then
 * onSuccessGetStore, then setSelectedStore. The late, permit and no-attendance actions hand the
 * current range and group to the view so it can open those pages.
 */
package id.norverio.android.feature.rekap.view;

import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.FilterDialogDate;
import id.norverio.android.models.rekap.Rekap;
import id.norverio.android.models.rekap.RekapRestModel;
import id.norverio.android.models.slip.Report;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.ImportImages;
import id.norverio.android.utils.ShareImages;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.LocalDate;

public final class RekapPresenter
extends BasePresenter<RekapContract.View>
implements RekapContract.InteractorOutput, RekapContract.Presenter {
    private final Context context;
    private final RekapContract.View view;
    private boolean premium;
    /**
     * Group name sent with every data request. It starts empty and is later taken from the chosen
     * dialog entry's value, not its id.
     */
    private String grup;

    private RekapInteractor interactor;
    private RekapRestModel restModel;


    /**
     * Dialog entries built from the last store response and shown in the group picker.
     */
    private ArrayList<DialogModel> stores;
    /**
     * Last chosen entry; it is passed to openStores with the list.
     */
    private DialogModel store;
    private StoreRestModel storeRestModel;

    private ImportImages imageExporter;
    private ShareImages shareExporter;

    private FilterDialogDate selectedDate;
    private CalendarDay today;
    private CalendarDay date;
    /**
     * Range bounds. Each request sends their LocalDate text in ISO-8601 form, and a null bound
     * becomes the literal "null".
     */
    private CalendarDay firstDate;
    private CalendarDay lastDate;


    private Report data;

    public RekapPresenter(Context context, RekapContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The interactor reports back through this presenter's InteractorOutput methods.
        this.interactor = new RekapInteractor(this);
        this.restModel = new RekapRestModel(context);
        this.storeRestModel = new StoreRestModel(context);
        this.stores = new ArrayList();
        this.grup = "";
        this.imageExporter = new ImportImages(context);
        this.shareExporter = new ShareImages(context);

    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public CalendarDay getFirstDate() {
        return this.firstDate;
    }

    @Override
    public CalendarDay getLastDate() {
        return this.lastDate;
    }

    @Override
    public CalendarDay getSelectedDate() {
        return this.date;
    }

    @Override
    public CalendarDay getToday() {
        return this.today;
    }

    public final RekapContract.View getView() {
        return this.view;
    }

    @Override
    public void onChangeDate(CalendarDay day) {
        // Once a range is set, the chosen day becomes both its start and its end, and setData
        // reloads it.
        if (this.firstDate != null) {
            CalendarDay calendarDay = day;
            this.firstDate = calendarDay;
        }
        if (this.lastDate != null) {
            CalendarDay calendarDay2 = day;
            this.lastDate = calendarDay2;
        }
        this.setData();
    }

    @Override
    public void onCheckDownload() {
        NestedScrollView nestedScrollView = this.getView().getParentLayout();
        this.imageExporter.exportViewToGallery(nestedScrollView);
    }

    @Override
    public void onCheckShare() {
        NestedScrollView nestedScrollView = this.getView().getParentLayout();
        this.shareExporter.exportViewToGallery(nestedScrollView);
    }

    /**
     * Every call fetches the store list again, and its result arrives in onSuccessGetStore.
     */
    @Override
    public void onCheckStore() {
        if (this.stores.isEmpty()) {
            this.interactor.callGetStoressAPI(this.context, this.storeRestModel);
        } else {
            this.interactor.callGetStoressAPI(this.context, this.storeRestModel);
        }
    }

    @Override
    public void onDestroy() {
        this.interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        this.view.showMessage(code, msg);
    }

    @Override
    public void onLate(String status) {
        // String.valueOf turns a missing bound into "null" rather than throwing, while
        // requireNonNull below fails fast on a null group.
        String startDate = String.valueOf(this.firstDate == null ? null : this.firstDate.getDate());
        CalendarDay lastDate = this.lastDate;
        String endDate = String.valueOf(lastDate != null ? lastDate.getDate() : null);
        String group = this.grup;
        Objects.requireNonNull(group);
        this.view.onLatePage(status, startDate, endDate, group);
    }

    @Override
    public void onNoAbsen(String type) {
        RekapContract.View view2 = this.view;
        String startDate = String.valueOf(this.firstDate == null ? null : this.firstDate.getDate());
        CalendarDay lastDate = this.lastDate;
        String endDate = String.valueOf(lastDate != null ? lastDate.getDate() : null);
        String group = this.grup;
        Objects.requireNonNull(group);
        view2.onNoAbsenPage(startDate, endDate, type, group);
    }

    @Override
    public void onPermit() {
        RekapContract.View view2 = this.view;
        String startDate = String.valueOf(this.firstDate == null ? null : this.firstDate.getDate());
        CalendarDay lastDate = this.lastDate;
        String endDate = String.valueOf(lastDate != null ? lastDate.getDate() : null);
        String group = this.grup;
        Objects.requireNonNull(group);
        view2.onPermitPage(startDate, endDate, group);
    }

    @Override
    public void onSuccessGetData(List<Rekap> list) {
        Helper helper = Helper.INSTANCE;
        // Only the first record is used; an empty list makes get(0) throw.
        Rekap s = list != null ? list.get(0) : null;
        String dateString = s != null ? s.getDate() : null;
        // Reformats the record's date from yyyy-MM-dd into a long weekday, day, month and year
        // form for the info line.
        String dateFormat = helper.getDateFormat(this.context, Objects.requireNonNull(dateString), "yyyy-MM-dd", "EEEE, dd  MMMM yyyy");
        String namaDivisi = list.get(0).getNama_divisi();
        Objects.requireNonNull(namaDivisi);
        this.view.setInfo(namaDivisi, dateFormat);
        // Ten counters from the first record, passed in the positional order that setDetail
        // expects.
        this.view.setDetail(list.get(0).getHadir(), list.get(0).getJumlah(), list.get(0).getLate(), list.get(0).getAlfa(), list.get(0).getOntime(), list.get(0).getIzin(), list.get(0).getKabag(), list.get(0).getOntime2(), list.get(0).getBeforetime(), list.get(0).getNotpresent2());

    }

    @Override
    public void onSuccessGetStore(List<Store> list) {
        // A new list on each response keeps reopening the picker from duplicating entries.
        this.stores = new ArrayList<DialogModel>();
        for (Store s : list) {
            DialogModel dialogModel = new DialogModel();
            dialogModel.setId(s.getId_store());
            dialogModel.setValue(s.getName_store());
            this.stores.add(dialogModel);
        }
        // The current choice goes along so the dialog can reflect it.
        this.view.openStores("Pilih Grup", this.stores, this.store);
    }

    @Override
    public void onViewCreated(Intent intent) {
        this.today = CalendarDay.from(LocalDate.now());

        CalendarDay calendarDay = this.today;
        LocalDate todayDate = calendarDay == null ? null : calendarDay.getDate();
        Objects.requireNonNull(todayDate);
        // minusDays(0) gives the same day, so firstDate and lastDate both start as today.
        CalendarDay calendarDay2 = CalendarDay.from(todayDate.minusDays(0L));
        this.firstDate = calendarDay2;
        this.lastDate = this.today;
        // Premium only when the stored package value is exactly "1".
        this.premium = "1".equals(this.interactor.getUserPaket(this.context));
        this.view.onPremiumPage(this.premium);
        this.setData();
    }

    @Override
    public void setData() {

        RekapInteractor rekapInteractor = this.interactor;
        String startDate = String.valueOf(this.firstDate == null ? null : this.firstDate.getDate());
        CalendarDay lastDate = this.lastDate;
        String endDate = String.valueOf(lastDate != null ? lastDate.getDate() : null);
        String group = this.grup;
        Objects.requireNonNull(group);
        // Results come back asynchronously through onSuccessGetData or onFailedAPI.
        rekapInteractor.callGetDataAPI(this.context, this.restModel, startDate, endDate, group);
    }

    @Override
    public void setSelectedDate(CalendarDay day) {
        // A single picked day becomes a one-day range.
        this.firstDate = day;
        this.lastDate = day;

        this.setData();
    }

    @Override
    public void setSelectedStore(DialogModel data) {
        this.store = data;
        // The group sent to the server is the entry's display value, and the same text is shown as
        // the store name.
        this.grup = data == null ? null : data.getValue();
        RekapContract.View view2 = this.view;
        String value = data.getValue();
        Objects.requireNonNull(value);
        view2.setStoreName(value);
        this.setData();
    }
}
