/*
 * Drives the staff-document add screen: it collects a document type, a document name and a picked
 * file path from the view, checks them, and starts the upload through the interactor. The
 * presenter is also the interactor's output, so results come back here and are turned into view
 * commands: a successful upload closes the screen with result code -1, and any failure is shown as
 * a message. Document type choices are a fixed list of four built locally, while an activity list
 * fetched from the server is offered in the same dialog. Pending calls are cancelled through
 * onDestroy.
 */
package id.norverio.android.feature.dataBerkasPegawai.add;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BerkasPegawaiPresenter extends BasePresenter<BerkasPegawaiContract.View> implements BerkasPegawaiContract.Presenter, BerkasPegawaiContract.InteractorOutput {
    private final Context context;
    private final BerkasPegawaiContract.View view;
    private BerkasPegawaiInteractor interactor;
    private JobRestModel restModel;
    /**
     * Starts as an empty string and is never set to null, because setStatus ignores null.
     */
    private String status;
    /**
     * Set only through setImagePhotoPath; while it is null, onCheck refuses to upload.
     */
    private String photoPath;
    private PermissionCallback photoPermission;
    private String type;
    /**
     * The option currently selected in the dialog; onCheckStore preselects the first fixed option
     * and setSelectedStaff replaces it.
     */
    private DialogModel event;
    private EventRestModel eventRestModel;
    private ArrayList<DialogModel> events;
    private PermissionUtil permissionUtil;
    private Event kegiatan;

    public BerkasPegawaiPresenter(Context context, BerkasPegawaiContract.View view) {
        super();

        this.context = context;
        this.view = view;
        // Passes this presenter as the output, so every interactor result comes back into the
        // methods at the end of this class.
        this.interactor = new BerkasPegawaiInteractor(this);
        this.restModel = new JobRestModel(this.context);
        this.status = "";
        this.eventRestModel = new EventRestModel(this.context);
        this.events = new ArrayList();
        this.permissionUtil = new PermissionUtil(this.context);
    }

    public final Context getContext() {
        return this.context;
    }

    public final BerkasPegawaiContract.View getPresenterView() {
        return this.view;
    }

    public void onViewCreated(Intent intent) {
    }

    /**
     * A null event clears the displayed name by passing null to setEventName.
     */
    public void updateEvent(Event event) {
        this.kegiatan = event;
        Event selected = this.kegiatan;
        String name;
        if (selected == null) {
            name = null;
        } else {
            name = selected.getName_event();
        }

        this.view.setEventName(name);
    }

    public void setStatus(String status) {
        if (status != null) {
            this.status = status;
        }

    }

    /**
     * Rules are checked in order: a blank name fails first, then a missing file; for example "  "
     * gives "Nama Berkas Harus dipilih", and "KTP" without a picked file gives "Berkas Harus
     * dipilih". Only when both pass is the upload started.
     */
    public void onCheck(String nama_aktivitas) {
        if (!StringsKt.isBlank(nama_aktivitas) && nama_aktivitas.length() != 0) {
            if (this.photoPath == null) {
                this.view.showMessage(999, "Berkas Harus dipilih");
            } else {
                String photo = this.photoPath;
                // The stored path is turned into an absolute path, so a relative path is resolved
                // before it is sent.
                File imgFile = new File(photo);
                String path = imgFile.getAbsolutePath();

                this.interactor.callAddAPI(this.context,this.restModel,nama_aktivitas,path);
            }
        } else {
            this.view.showMessage(999, "Nama Berkas Harus dipilih");
        }

    }

    public void onCheckPhoto() {
        this.permissionUtil.checkCameraPermission(this.photoPermission);
    }

    public void setImagePhotoPath(String path) {
        this.photoPath = path;
    }

    /**
     * Rebuilds the list on every call, giving four options whose id equals their shown value, and
     * preselects the first option, "KTP", before opening the dialog.
     */
    public void onCheckStore() {
        this.events = new ArrayList();
        DialogModel model = new DialogModel();
        model.setId("KTP");
        model.setValue("KTP");
        this.events.add(model);
        this.event = model;
        model = new DialogModel();
        model.setId("Kartu Keluarga (KK)");
        model.setValue("Kartu Keluarga (KK)");
        this.events.add(model);
        model = new DialogModel();
        model.setId("Ijazah");
        model.setValue("Ijazah");
        this.events.add(model);
        model = new DialogModel();
        model.setId("Berkas Lainnya");
        model.setValue("Berkas Lainnya");
        this.events.add(model);
        this.view.openStaff("Jenis Berkas", this.events, this.event);
    }

    /**
     * The selection must be non-null, since its value is read directly and shown as the event
     * name.
     */
    public void setSelectedStaff(DialogModel absentType) {
        this.event = absentType;
        String value = absentType.getValue();
        this.view.setEventName(value);
    }

    public void onDestroy() {
        this.interactor.onDestroy();
    }

    /**
     * -1 matches Activity.RESULT_OK, which the list screen checks in order to reload after an
     * upload.
     */
    public void onSuccessAdd(String msg) {
        this.view.onClose(-1);
    }

    public void onFailedAPI(int code, String msg) {
        this.view.showMessage(code, msg);
    }

    /**
     * Each fetched event becomes a dialog option with its event id as id and its event name as
     * value, replacing any earlier options; an empty list shows a message instead of opening the
     * dialog.
     */
    public void onSuccessGetStore(List<Event> list) {
        if (!list.isEmpty()) {
            this.events = new ArrayList();
            Iterator<Event> iterator = list.iterator();

            while (iterator.hasNext()) {
                Event item = iterator.next();
                DialogModel model = new DialogModel();
                model.setId(item.getId_event());
                model.setValue(item.getName_event());
                this.events.add(model);
            }

            this.view.openStaff("Jenis Absensi", this.events, this.event);
        } else {
            this.view.showMessage(999, "There are no Event yet");
        }

    }
}
