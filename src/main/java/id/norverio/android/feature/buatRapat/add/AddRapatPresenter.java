/*
 * Validates the add-meeting form, builds the meeting-type picker entries and turns interactor
 * results into view calls. The presenter is its own InteractorOutput. onCheck forwards a valid
 * form to AddRapatInteractor; a success closes the view with RESULT_OK, and a failure shows the
 * code and message. The chosen picker entry is kept in staff, which onCheckStore, setSelectedStaff
 * and onCheck share, and its value becomes the meeting_for sent to the server.
 */
package id.norverio.android.feature.buatRapat.add;

import android.app.Activity;
import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.models.rapat.RapatRestModel;
import id.norverio.android.models.staff.StaffRestModel;

import java.util.ArrayList;
import java.util.List;

public final class AddRapatPresenter
    extends BasePresenter<AddRapatContract.View> implements AddRapatContract.Presenter , AddRapatContract.InteractorOutput{

    private final Context context;
    private final AddRapatContract.View view; private AddRapatInteractor interactor;

    private RapatRestModel restModel;
    private CalendarDay date;
    private String level = "";
    private DialogModel staff;
    private StaffRestModel staffRestModel;
    private ArrayList<DialogModel> staffs = new ArrayList<>();

    public AddRapatPresenter(Context context, AddRapatContract.View view) {
        this.context = context;
        this.view = view;
        // Passing this wires the presenter as the interactor's output, so results come back
        // through onFailedAPI, onSuccessAdd and onSuccessGetStore.
        this.interactor = new AddRapatInteractor(this);
        restModel = new RapatRestModel(context);
        staffRestModel = new StaffRestModel(context);


    }

    @Override
    public void onViewCreated() {

    }
    @Override
    public CalendarDay getSelectedDate() {
        return date;
    }

    @Override
    public void onCheck(String name_meeting, String deskripsi, String meeting_for, String date, String hour_start, String finish, String lokasi) {
        // Checks run in a fixed order and only the first failure is shown, always with code 999.
        // For example, a filled name with a deskripsi of only spaces shows the detail message and
        // makes no request. The staff check sits between hour_start and finish, and the text sent
        // as meeting_for is staff's value, not its id.
        if(StringsKt.isBlank(name_meeting) || name_meeting.length() == 0  ) view.showMessage(999, "Nama Pertemuan harus diisi");
        else if(StringsKt.isBlank(deskripsi) || deskripsi.length() == 0  ) view.showMessage(999, "Detail Pertemuan harus diisi");
        else if(StringsKt.isBlank(date) || date.length() == 0  ) view.showMessage(999, "Tanggal Pertemuan harus diisi");
        else if(StringsKt.isBlank(hour_start) || hour_start.length() == 0  ) view.showMessage(999, "Jam Pertemuan harus diisi");
        else if ( staff == null) view.showMessage(999, "Divisi harus dipilih");
        else if(StringsKt.isBlank(finish) || finish.length() == 0  ) view.showMessage(999, "isi berapa jam pertemuan");
        else if(StringsKt.isBlank(lokasi) || lokasi.length() == 0  ) view.showMessage(999, "Masukkan Lokasi Pertemuan");
        else interactor.callAddAPI(context, restModel, name_meeting, deskripsi, staff.getValue(), date, hour_start, finish, lokasi);
    }

    @Override
    public void onCheckStore() {
        // Rebuilds the two fixed choices on each call and preselects the offline entry. Once this
        // has run, staff is not null, so onCheck's selection check passes.
        staffs = new ArrayList<>();

        DialogModel data = new DialogModel();
        data.setId("offline");
        data.setValue("Pertemuan Offline");
        staffs.add(data);
        staff=data;
        DialogModel data1 = new DialogModel();
        data1.setId("online");
        data1.setValue("Pertemuan Online");
        staffs.add(data1);

        view.openStaff("Pilih Pertemuan",staffs, staff);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    public final Context getContext() {
        return this.context;
    }

    public final AddRapatContract.View getView() {
        return this.view;
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void onSuccessAdd(String message) {
        // The server message is not shown; the view is simply closed with RESULT_OK.
        view.onClose(Activity.RESULT_OK);
    }


    @Override
    public void onSuccessGetStore(List<Rapat> list) {
        // A non-empty list replaces staffs with one entry per row, taking the id from id_meeting
        // and the label from meeting_for, then reopens the picker with the current selection. An
        // empty list shows code 999 instead.
        if (!list.isEmpty()) {
            staffs = new ArrayList<>();
            for(Rapat data : list) {
                DialogModel dialog = new DialogModel();
                dialog.setId(data.getId_meeting());
                dialog.setValue(data.getMeeting_for());
                staffs.add(dialog);
            }

            view.openStaff("Select Staff", staffs, staff);
        } else view.showMessage(999, "There are no Divisi yet");
    }

    @Override
    public void setLevel(String level) {
        // A null level is ignored and the previous value is kept; that value starts as an empty
        // string.
        if (level!=null) this.level = level;
    }

    @Override
    public void setSelectedDate(CalendarDay date) {
        this.date = date;
    }

    @Override
    public void setSelectedStaff(DialogModel data) {
        // Stores the choice for onCheck and shows its value label in the view.
        staff = data;
        view.setStaffName(data.getValue());
    }

}
