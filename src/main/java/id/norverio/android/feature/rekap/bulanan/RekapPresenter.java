/*
 * Runs the monthly recap screen. It holds the date range, the chosen store (used as the group) and
 * the premium flag, asks RekapInteractor for data, and pushes the results into the view. It
 * implements the interactor's output itself. onViewCreated must run first, because it sets the
 * dates and the permission callbacks and starts the first load. Any later change of range or store
 * calls setData again. Share and download first check write-storage permission, then screenshot
 * the view's parent layout.
 */
package id.norverio.android.feature.rekap.bulanan;

import android.content.Context;
import android.content.Intent;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.FilterDialogDate;
import id.norverio.android.models.rekap.Rekap;
import id.norverio.android.models.rekap.RekapRestModel;
import id.norverio.android.models.slip.Report;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.ImageHelper;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.LocalDate;

public final class RekapPresenter extends BasePresenter<RekapContract.View>
        implements RekapContract.Presenter, RekapContract.InteractorOutput {

    private final Context context;
    private final RekapContract.View view;

    private RekapInteractor interactor;
    private RekapRestModel restModel;

    private final PermissionUtil permissionUtil;

    private PermissionCallback storagePermission;
    private PermissionCallback downloadPermission;

    /**
     * Range bounds stay null until onViewCreated; setData and the page methods then send the
     * string "null".
     */
    private CalendarDay firstDate;
    private CalendarDay lastDate;
    private CalendarDay today;
    private FilterDialogDate selectedDate;
    private Report data;
    /**
     * True only when the package string equals "1"; a null package counts as not premium.
     */
    private boolean premium;
    private CalendarDay date;

    // store dialog
    private ArrayList<DialogModel> stores;
    private StoreRestModel storeRestModel;
    /**
     * Store picked in the dialog; null until setSelectedStore, and its id is the group sent with
     * each data request.
     */
    private DialogModel store;

    public RekapPresenter(Context context, RekapContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The interactor reports back to this presenter through the InteractorOutput methods
        // below.
        this.interactor = new RekapInteractor(this);
        this.restModel = new RekapRestModel(context);
        this.permissionUtil = new PermissionUtil(context);
        this.storeRestModel = new StoreRestModel(context);
        this.stores = new ArrayList<>();
    }

    public final Context getContext() {
        return context;
    }

    public final RekapContract.View getRekapView() {
        return view;
    }

    @Override
    public CalendarDay getFirstDate() {
        return firstDate;
    }

    @Override
    public CalendarDay getLastDate() {
        return lastDate;
    }

    @Override
    public CalendarDay getToday() {
        return today;
    }

    @Override
    public void onCheckShare() {
        // storagePermission is still null if onViewCreated has not run yet.
        permissionUtil.checkWriteExternalPermission(storagePermission);
    }

    @Override
    public void onCheckDownload() {
        permissionUtil.checkWriteExternalPermission(downloadPermission);
    }

    @Override
    public void onViewCreated(Intent intent) {
        today = CalendarDay.from(LocalDate.now());
        LocalDate todayDate = today == null ? null : today.getDate();
        // minusDays(0) leaves the day unchanged, so the first load covers a single day with both
        // bounds on today.
        firstDate = CalendarDay.from(Objects.requireNonNull(todayDate).minusDays(0L));
        lastDate = today;

        premium = "1".equals(interactor.getUserPaket(context));
        view.onPremiumPage(premium);

        storagePermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                ImageHelper.INSTANCE.takeScreenshot(getContext(), getRekapView().getParentLayout());
            }

            @Override
            public void onFailed() {
                // A denied permission goes through the same path as a failed request, so the view
                // shows it with code 999 like an API error.
                onFailedAPI(
                        999,
                        getContext().getString(R.string.reason_permission_write_external)
                );
            }
        };

        downloadPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                ImageHelper.INSTANCE.downloadScreenshot(getContext(), getRekapView().getParentLayout());
            }

            @Override
            public void onFailed() {
                onFailedAPI(
                        999,
                        getContext().getString(R.string.reason_permission_write_external)
                );
            }
        };

        // The first load uses today's range and, with no store chosen yet, an empty group.
        setData();
    }

    @Override
    public void setData() {
        // The group is the chosen store's id; before a choice it is empty, the caller's own
        // group.
        String grup = store == null ? "" : store.getId();

        interactor.callGetDataAPI(
                context,
                restModel,
                String.valueOf(firstDate == null ? null : firstDate.getDate()),
                String.valueOf(lastDate == null ? null : lastDate.getDate()),
                Objects.requireNonNull(grup)
        );

    }

    @Override
    public void onChangeDate(CalendarDay dateStart, CalendarDay dateEnd) {
        // A null argument keeps the current bound, so one end of the range can change on its own;
        // the data is always reloaded.
        if (dateStart != null) this.firstDate = dateStart;
        if (dateEnd != null) this.lastDate = dateEnd;
        setData();
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests. The container is not restarted, so the presenter cannot fetch
        // again after this.
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int errorCode, String msg) {
        view.showMessage(errorCode, msg);
    }

    @Override
    public void onSuccessGetData(List<Rekap> result) {
        String rawDate = null;
        // Only the first element is read, so the list must be non-empty and hold a dated row.
        if (result != null && result.get(0) != null) {
            rawDate = result.get(0).getDate();
        }
        // Converts yyyy-MM-dd into a long form with weekday, day, month name and year.
        String date =
                Helper.INSTANCE.getDateFormat(context, Objects.requireNonNull(rawDate), "yyyy-MM-dd", "EEEE, dd  MMMM yyyy");
        view.setInfo(Objects.requireNonNull(result.get(0).getNama_divisi()), date);
        // Ten counters from the first row, passed in the order setDetail declares.
        view.setDetail(
                result.get(0).getHadir(),
                result.get(0).getJumlah(),
                result.get(0).getLate(),
                result.get(0).getAlfa(),
                result.get(0).getOntime(),
                result.get(0).getIzin(),
                result.get(0).getKabag(),
                result.get(0).getOntime2(),
                result.get(0).getBeforetime(),
                result.get(0).getNotpresent2()
        );
    }

    @Override
    public void onPermit() {
        // The detail pages get the current range in the same yyyy-MM-dd string form the data
        // request uses.
        view.onPermitPage(
                String.valueOf(firstDate == null ? null : firstDate.getDate()),
                String.valueOf(lastDate == null ? null : lastDate.getDate()));
    }

    @Override
    public void onLate(String status) {
        view.onLatePage(status,
                String.valueOf(firstDate == null ? null : firstDate.getDate()),
                String.valueOf(lastDate == null ? null : lastDate.getDate()));
    }

    @Override
    public void onNoAbsen(String type) {
        view.onNoAbsenPage(
                String.valueOf(firstDate == null ? null : firstDate.getDate()),
                String.valueOf(lastDate == null ? null : lastDate.getDate()),
                type);
    }

    @Override
    public void onSuccessGetStore(List<Store> list) {
        // A new list replaces the old one, so reopening the dialog never duplicates entries.
        stores = new ArrayList<>();
        for (Store i : list) {
            DialogModel model = new DialogModel();
            model.setId(i.getId_store());
            model.setValue(i.getName_store());
            stores.add(model);
        }
        // The current store is passed so the dialog can show which choice is active.
        view.openStores("Pilih Grup", stores, store);
    }

    @Override
    public void onCheckStore() {
        // Both branches do the same thing: the store list is fetched again on every request, and
        // the dialog opens when it arrives.
        if (stores.isEmpty())
        {
            interactor.callGetStoressAPI(context, storeRestModel);
        }
        else
        {
            interactor.callGetStoressAPI(context, storeRestModel);
        }
    }

    @Override
    public void setSelectedStore(DialogModel data) {
        // Saved before setData so the reload sends the new store's id as the group.
        this.store = data;
        view.setStoreName(Objects.requireNonNull(data.getValue()));
        setData();
    }

}
