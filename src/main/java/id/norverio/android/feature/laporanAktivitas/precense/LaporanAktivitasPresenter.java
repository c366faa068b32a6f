/*
 * Holds the form state for the activity-report screen and checks it before submitting; it is also
 * the interactor's InteractorOutput, so API results come back here. onViewCreated reads the report
 * type from the intent. onCheckStore fetches the event list once, caches it as DialogModel entries
 * and opens the picker. onCheck validates the two text fields and then calls callAddAPI with the
 * type and photo path. A successful add closes the view with RESULT_OK, and every API failure goes
 * to showMessage.
 */
package id.norverio.android.feature.laporanAktivitas.precense;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.event.Event;
import id.norverio.android.models.event.EventRestModel;
import id.norverio.android.models.job.JobRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public final class LaporanAktivitasPresenter extends BasePresenter<LaporanAktivitasContract.View>
        implements LaporanAktivitasContract.Presenter, LaporanAktivitasContract.InteractorOutput {

    private final Context context;
    private final LaporanAktivitasContract.View view;

    /**
     * Declare the Interactor
     */
    private LaporanAktivitasContract.Interactor interactor;
    private JobRestModel restModel;
    /**
     * Stays null until onViewCreated runs, and is passed to callAddAPI exactly as read.
     */
    private String type = null;
    private String status = "";
    private Event kegiatan = null;
    private String photoPath = null;

    private PermissionUtil permissionUtil;

    private PermissionCallback photoPermission;

    private EventRestModel eventRestModel;
    /**
     * The cache of picker entries; an empty list means the events have not been loaded yet.
     */
    private ArrayList<DialogModel> events;
    /**
     * The current selection, passed back to the picker so it can show what was chosen before.
     */
    private DialogModel event = null;

    public LaporanAktivitasPresenter(Context context, LaporanAktivitasContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // Passing this as the output routes interactor callbacks to onSuccessAdd,
        // onSuccessGetStore and onFailedAPI.
        interactor = new LaporanAktivitasInteractor(this);
        restModel = new JobRestModel(context);
        eventRestModel = new EventRestModel(context);
        events = new ArrayList<>();
        permissionUtil = new PermissionUtil(context);
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Function that will be triggered once the View had successfully created
     */
    @Override
    public void onViewCreated(Intent intent) {
        // If the intent has no "type" extra, this is null.
        type = intent.getStringExtra("type");
    }

    @Override
    public void onFailedAPI(int code, String reason) {
        view.showMessage(code, reason);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void setStatus(String status) {
        // A null status is ignored and the previous value is kept; the starting value is the empty
        // string.
        if (status != null) {
            this.status = status;
        }
    }

    @Override
    public void setImagePhotoPath(String photoPath) {
        this.photoPath = photoPath;
        // String.valueOf turns a null path into the four-character text "null" before it reaches
        // loadPhoto.
        view.loadPhoto(String.valueOf(photoPath));

    }

    @Override
    public void onCheckPhoto() {
        permissionUtil.checkCameraPermission(photoPermission);
    }

    @Override
    public void updateEvent(Event kegiatan) {
        this.kegiatan = kegiatan;
        // A null event clears the shown name by passing null to the view.
        view.setEventName(kegiatan == null ? null : kegiatan.getName_event());
    }

    @Override
    public void onCheck(
        String detail,
        String nama_aktivitas
    ) {
        // isBlank also covers empty and whitespace-only text, so "  " is rejected with code 999.
        // Checks stop at the first failure, so only one message shows at a time.
        if (StringsKt.isBlank(detail) || detail.length() == 0) {
            view.showMessage(999, "Detail kegiatan harus diisi");
            return;
        }

        if (StringsKt.isBlank(nama_aktivitas) || nama_aktivitas.length() == 0) {
            view.showMessage(999, "Nama Kegiatan Harus dipilih");
            return;
        }

        // photoPath is still null here if no photo was chosen.
        interactor.callAddAPI(
            context,
            restModel,
            detail,
            nama_aktivitas,
            type,
            photoPath
        );
    }

    @Override
    public void onCheckStore() {
        // The first tap fetches the list; later taps reuse the cache without a request. An empty
        // response leaves the cache empty, so the next tap fetches again.
        if (events.isEmpty()) {
            interactor.callGetStoressAPI(context, eventRestModel);
        } else {
            view.openStaff("Jenis Absensi", events, event);
        }
    }

    @Override
    public void onSuccessAdd(String message) {
        // The server message is not shown; the screen just closes with RESULT_OK.
        view.onClose(Activity.RESULT_OK);
    }


    @Override
    public void onSuccessGetStore(List<Event> events) {
        if (events.isEmpty()) {
            view.showMessage(999, "There are no Event yet");
        } else {
            // The cache is rebuilt rather than appended to. For example, three events become three
            // DialogModels, each with id_event as its id and name_event as its value.
            this.events = new ArrayList<>();
            for (Event it : events) {
                DialogModel model = new DialogModel();
                model.setId(it.getId_event());
                model.setValue(it.getName_event());
                this.events.add(model);
            }
            view.openStaff("Jenis Absensi", this.events, this.event);
        }
    }

    @Override
    public void setSelectedStaff(DialogModel data) {
        // Only records the choice; it is sent back to the picker on the next onCheckStore.
        event = data;
    }
}
