/*
 * Holds the form state behind the activity and checks it before submitting. Its state is the
 * picked `CalendarDay`, the chosen staff as a `DialogModel`, and a cached staff list. It also
 * receives the interactor's results as its `InteractorOutput`. The staff list is fetched only
 * while the cache is empty; later taps reopen the cached copy. A successful submit closes the view
 * with `RESULT_OK`, and every failure becomes a `showMessage` call.
 */
package id.norverio.android.feature.ubahJadwal.add;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.ubahJadwal.UbahJadwalRestModel;

import java.util.ArrayList;
import java.util.List;

public final class UbahJadwalPresenter extends BasePresenter<UbahJadwalContract.View> implements UbahJadwalContract.Presenter, UbahJadwalContract.InteractorOutput {
    private final Context context;
    /**
     * Used only to preselect the date picker; `onCheck` submits the text from the view's date
     * field instead.
     */
    private CalendarDay date;
    private UbahJadwalInteractor interactor;
    private UbahJadwalRestModel restModel;
    /**
     * Starts as an empty string and is changed only by `setStatus`, which ignores null, so it is
     * never null.
     */
    private String status;
    private DialogModel staff;
    /**
     * Empty until a fetch returns at least one staff member; `onCheckStore` uses that emptiness to
     * decide whether to fetch.
     */
    private ArrayList<DialogModel> staffs;
    private StaffRestModel staffRestModel;
    private final UbahJadwalContract.View view;

    public UbahJadwalPresenter(Context context, UbahJadwalContract.View view2) {
        super();
        this.context = context;
        this.view = view2;
        this.interactor = new UbahJadwalInteractor(this);
        this.restModel = new UbahJadwalRestModel(this.context);
        this.status = "";
        this.staffRestModel = new StaffRestModel(this.context);
        this.staffs = new ArrayList<>();
    }

    public final Context getContext() {
        return this.context;
    }

    public CalendarDay getSelectedDate() {
        return this.date;
    }

    public final UbahJadwalContract.View getView() {
        return this.view;
    }

    /**
     * Checks in this order and stops at the first failure with code 999: date, then reason, then
     * staff. For example, a filled date with reason "   " is blank, so the user sees "Alasan Tukar
     * Jadwal harus diisi" and no request is sent.
     */
    public void onCheck(String date2, String value) {
        if (!StringsKt.isBlank(date2) && date2.length() != 0) {
            if (!StringsKt.isBlank(value) && value.length() != 0) {
                DialogModel dialogModel = this.staff;
                if (dialogModel == null) {
                    this.view.showMessage(999, "Staff Pengganti diperlukan");
                    return;
                }
                UbahJadwalInteractor interactor2 = this.interactor;
                Context context2 = this.context;
                UbahJadwalRestModel restModel2 = this.restModel;
                // The id is the phone number copied in `onSuccessGetStore`; `checkNotNull` throws
                // if that phone number was null.
                String id = dialogModel == null ? null : dialogModel.getId();
                Intrinsics.checkNotNull(id);
                interactor2.callAddAPI(context2, restModel2, date2, id, value);
                return;
            }
            this.view.showMessage(999, "Alasan Tukar Jadwal harus diisi");
            return;
        }
        this.view.showMessage(999, "Tanggal harus diisi");
    }

    public void onCheckStore() {
        // The first tap fetches and opens the list titled "Select Staff"; later taps reuse the
        // cache titled "Pilih Pengganti". Both pass the current choice so it is preselected.
        if (this.staffs.isEmpty()) {
            this.interactor.callGetStoressAPI(this.context, this.staffRestModel);
        } else {
            this.view.openStaff("Pilih Pengganti", this.staffs, this.staff);
        }
    }

    public void onDestroy() {
        this.interactor.onDestroy();
    }

    public void onFailedAPI(int i, String str) {
        this.view.showMessage(i, str);
    }

    public void onSuccessAdd(String message) {
        // -1 is `Activity.RESULT_OK`; the server's message is not shown.
        this.view.onClose(-1);
    }

    public void onSuccessGetStore(List<Staff> numbers) {
        // The cache stays empty, so the next tap on the staff field fetches again.
        if (numbers.isEmpty()) {
            this.view.showMessage(999, "There are no Staff yet");
            return;
        }
        // The cache is rebuilt from scratch, so a refetch replaces the entries instead of
        // appending duplicates.
        this.staffs = new ArrayList<>();
        for (Staff staff2 : numbers) {
            DialogModel dialogModel = new DialogModel();
            // The phone number becomes the id sent as `staff` on submit, and the full name is the
            // text shown in the list and the field.
            dialogModel.setId(staff2.getPhone_number());
            dialogModel.setValue(staff2.getFull_name());
            this.staffs.add(dialogModel);
        }
        this.view.openStaff("Select Staff", this.staffs, this.staff);
    }

    public void setSelectedDate(CalendarDay date) {
        this.date = date;
    }

    public void setSelectedStaff(DialogModel dialogModel) {
        this.staff = dialogModel;
        UbahJadwalContract.View view2 = this.view;
        // The choice is stored before the null check, so a null name throws after `staff` is
        // already set.
        String value = dialogModel.getValue();
        Intrinsics.checkNotNull(value);
        view2.setStaffName(value);
    }

    public void setStatus(String str) {
        if (str != null) {
            this.status = str;
        }
    }

    public void onViewCreated() {

    }
}
