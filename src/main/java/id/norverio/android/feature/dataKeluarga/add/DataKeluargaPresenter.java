/*
 * Holds the state of the add-record form and checks it before sending. setStatus and setLevel
 * store non-null values, and the picker selection is kept in event. onCheckStore and
 * onSuccessGetStore build the options for the picker and open it. onCheck checks the five typed
 * fields in order, then passes them to the interactor together with the stored bekerja. The
 * interactor replies to this presenter: success closes the view with RESULT_OK and failure shows
 * the message.
 */
package id.norverio.android.feature.dataKeluarga.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;

import java.util.ArrayList;
import java.util.List;

public final class DataKeluargaPresenter extends BasePresenter<DataKeluargaContract.View>
        implements DataKeluargaContract.Presenter, DataKeluargaContract.InteractorOutput {
    private final Context context;
    private final DataKeluargaContract.View view;
    private DataKeluargaInteractor interactor;
    private JobRestModel restModel;
    /**
     * Starts as "" and changes only when setStatus receives a non-null value.
     */
    private String status;
    private EventRestModel eventRestModel;
    private ArrayList<DialogModel> events;
    /**
     * The current picker selection, passed to openStaff so the picker opens with this entry
     * marked.
     */
    private DialogModel event;
    /**
     * Starts as "", so callAddAPI receives "" unless setLevel was called with a non-null value.
     */
    private String bekerja;
    private Event kegiatan;

    public DataKeluargaPresenter(final Context context, final DataKeluargaContract.View view){
        this.context = context;
        this.view = view;
        this.interactor = new DataKeluargaInteractor(this);
        this.restModel = new JobRestModel(context);
        this.status = "";
        this.eventRestModel = new EventRestModel(context);
        this.events = new ArrayList<>();
        this.bekerja = "";
    }

    public Context getContext() {
        return context;
    }

    public DataKeluargaContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
    }

    @Override
    public void setSelectedStaff(DialogModel data) {
        // data must be non-null, because its value is read straight away to update the shown name.
        this.event = data;
        getView().setEventName(data.getValue());
    }

    @Override
    public void updateEvent(Event kegiatan) {
        this.kegiatan = kegiatan;
        // Accepts null, which clears the stored Event and passes a null name to the view.
        getView().setEventName(kegiatan == null ? null : kegiatan.getName_event());
    }

    @Override
    public void setStatus(String status) {
        if(status != null) this.status = status;
    }

    @Override
    public void setLevel(String bekerja) {
        if(bekerja != null) this.bekerja = bekerja;
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onCheckStore() {
        // Rebuilds the list on every call, and the first option becomes the selection before the
        // picker opens. Any earlier choice is therefore replaced by the first entry each time.
        events = new ArrayList<>();
        DialogModel dialogModel = new DialogModel();
        dialogModel.setId("Laki Laki");
        dialogModel.setValue("Laki Laki");
        events.add(dialogModel);
        event = dialogModel;
        DialogModel dialogModel1 = new DialogModel();
        dialogModel1.setId("Perempuan");
        dialogModel1.setValue("Perempuan");
        events.add(dialogModel1);
        getView().openStaff("Status Keluarga", events, event);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        getView().showMessage(code, msg);
    }

    @Override
    public void onSuccessGetStore(List<Event> list) {
        // An empty list shows a 999 message and returns early, so the earlier options stay in
        // place and the picker does not open.
        if(list.isEmpty()) {
            getView().showMessage(999, "There are no Event yet");
            return;
        }
        events = new ArrayList<>();
        // The loop variable hides the event field, so the field keeps its earlier selection and
        // that is what openStaff receives.
        for(Event event: list){
            DialogModel dialogModel = new DialogModel();
            dialogModel.setId(event.getId_event());
            dialogModel.setValue(event.getName_event());
            events.add(dialogModel);
        }
        getView().openStaff("Status Keluarga", events, event);
    }

    @Override
    public void onSuccessAdd(String msg) {
        // The message text is ignored. Success only closes the view with RESULT_OK.
        getView().onClose(Activity.RESULT_OK);
    }

    @Override
    public void onCheck(String nama, String tempatlahir, String tgllahir, String jeniskelamin, String hubungan) {
        // A field fails when StringsKt.isBlank reports true for it or it is empty. Checking stops at the first
        // failure, and nothing is sent.
        if(StringsKt.isBlank(nama) || nama.length() == 0){
            getView().showMessage(999, "nama harus diisi");
            return;
        }
        // hubungan is checked second, so a blank hubungan is reported even when tempatlahir is
        // also empty.
        if(StringsKt.isBlank(hubungan) || hubungan.length() == 0){
            getView().showMessage(999, "hubungan keluarga Harus dipilih");
            return;
        }
        if(StringsKt.isBlank(tempatlahir) || tempatlahir.length() == 0){
            getView().showMessage(999, "tempatlahir Harus diisi");
            return;
        }
        if(StringsKt.isBlank(tgllahir) || tgllahir.length() == 0){
            getView().showMessage(999, "tgllahir Harus diisi");
            return;
        }
        if(StringsKt.isBlank(jeniskelamin) || jeniskelamin.length() == 0){
            getView().showMessage(999, "jeniskelamin Harus dipilih");
            return;
        }
        // Reached only when all five fields pass. bekerja comes from the stored state, not from
        // the arguments.
        interactor.callAddAPI(context, restModel, nama, tempatlahir, tgllahir, jeniskelamin, bekerja, hubungan);
    }
}
