/*
 * Drives the add-health-record screen. It collects the choices the view sends in (date, photo
 * path, patient, diagnosis, treatment and the chosen dialog item), checks the typed form fields,
 * and hands the data to AddKesehatanInteractor, whose results come back to this class as
 * InteractorOutput. onViewCreated must run first, since it reads the intent extras and builds the
 * camera permission callback used by onCheckPhoto. Results reach the view as messages, as a list
 * dialog, or by closing the screen.
 */
package id.norverio.android.feature.kesehatanPegawai.add;

import android.content.Context;
import android.content.Intent;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.kesehatan.Diagnosa;
import id.norverio.android.models.kesehatan.Kesehatan;
import id.norverio.android.models.kesehatan.KesehatanRestModel;
import id.norverio.android.models.kesehatan.Treatment;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public final class AddKesehatanPresenter extends BasePresenter<AddKesehatanContract.View> implements AddKesehatanContract.Presenter, AddKesehatanContract.InteractorOutput {
    private final Context context;
    private CalendarDay date;
    private String full_name;
    private String phone_number;
    private String photoPath;
    private KesehatanRestModel restModel;
    private Staff siswa;
    private Diagnosa diagnosa;
    private Treatment treatment;
    private PermissionUtil permissionUtil;
    private AddKesehatanInteractor interactor;
    private final AddKesehatanContract.View view;
    /**
     * Only assigned in onViewCreated; onCheckPhoto passes it on as it is.
     */
    private PermissionCallback photoPermission;
    /**
     * Options for the list dialog, rebuilt from each non-empty server list.
     */
    private ArrayList<DialogModel> pelanggarans;
    /**
     * The option last chosen through setSelectedStaff, handed back to the dialog so it can show
     * the current choice.
     */
    private DialogModel pelanggaran;


    public AddKesehatanPresenter(Context context, AddKesehatanContract.View view) {
        this.context = context;
        this.view = view;
        this.interactor = new AddKesehatanInteractor(this);
        this.restModel = new KesehatanRestModel(context);
        this.pelanggarans = new ArrayList<>();
        this.permissionUtil = new PermissionUtil(context);
    }

    public final Context getContext() {
        return this.context;
    }

    public CalendarDay getSelectedDate() {
        return this.date;
    }

    public final AddKesehatanContract.View getContractView() {
        return this.view;
    }

    public void onCheck(String diagnosa, String keluhan, String hour, String penanganan, String istirahat, String kunjungan, String treatment) {
        // Checks the fields in order diagnosa, keluhan, hour, penanganan, istirahat, then the
        // date. The first one that fails shows its message with code 999, and nothing is sent.
        // kunjungan and treatment are not checked. For example, if every field is filled but no
        // date is picked, the result is "Tanggal harus dipilih".
        if (!StringsKt.isBlank(diagnosa) && diagnosa.length() != 0) {
            if (!StringsKt.isBlank(keluhan) && keluhan.length() != 0) {
                if (!StringsKt.isBlank(hour) && hour.length() != 0) {
                    if (!StringsKt.isBlank(penanganan) && penanganan.length() != 0) {
                        if (!StringsKt.isBlank(istirahat) && istirahat.length() != 0) {
                            CalendarDay date = this.date;
                            if (date == null) {
                                this.view.showMessage(999, "Tanggal harus dipilih");
                            } else {
                                Context ctx = this.context;
                                KesehatanRestModel model = this.restModel;

                                // The picked day is sent as the text form of its date value.
                                String dateValue = String.valueOf(date.getDate());

                                Staff siswa = this.siswa;
                                // With no patient chosen, name and status are sent as null.
                                String name = siswa == null ? null : siswa.getFull_name();
                                String status = siswa == null ? null : siswa.getStatus();

                                // The phone_number extra is sent in the id_siswa position.
                                this.interactor.callAddAPI(ctx, model, diagnosa, keluhan, dateValue, hour, penanganan, this.phone_number, istirahat, kunjungan, treatment, name, status, this.photoPath);
                            }
                        } else {
                            this.view.showMessage(999, "Berapa Lama Pasien Perlu Istirahat?");
                        }
                    } else {
                        this.view.showMessage(999, "Penanganan harus diisi");
                    }
                } else {
                    this.view.showMessage(999, "Jam Hari harus diisi");
                }
            } else {
                this.view.showMessage(999, "Keluhan Pasien Harus diisi");
            }
        } else {
            this.view.showMessage(999, "Diagnosa Harus dipilih");
        }
    }

    public void onCheckPhoto() {
        this.permissionUtil.checkCameraPermission(this.photoPermission);
    }

    /**
     * The list is fetched from the server on every call, whether or not options are already held.
     */
    public void onCheckStore() {
        if (this.pelanggarans.isEmpty()) {
            interactor.callGetStoressAPI(context, restModel);
        } else {
            interactor.callGetStoressAPI(context, restModel);
        }

    }


    public void onDestroy() {
        this.interactor.onDestroy();
    }

    public void onFailedAPI(int errorCode, String msg) {
        this.view.showMessage(errorCode, msg);
    }

    public void onSuccessAdd(String message) {
        // -1 is Activity.RESULT_OK; the server message is not shown.
        this.view.onClose(-1);
    }

    public void onSuccessGetStore(List<Kesehatan> list) {
        // An empty result keeps the earlier options and shows "No Data" instead of an empty
        // dialog.
        if (list.isEmpty()) {
            view.showMessage(999, "No Data");
            return;
        }


        this.pelanggarans = new ArrayList<>();

        for (Kesehatan kesehatan : list) {
            DialogModel model = new DialogModel();
            // Each record becomes one option, with its id_kesehatan as the id and its keluhan as
            // the shown value.
            model.setId(kesehatan.getId_kesehatan());
            model.setValue(kesehatan.getKeluhan());
            pelanggarans.add(model);
        }


        this.view.openStaff("Perlu Dijemput?", this.pelanggarans, this.pelanggaran);
    }

    public void onViewCreated(Intent intent) {
        this.phone_number = intent.getStringExtra("phone_number");
        this.full_name = intent.getStringExtra("full_name");
        this.photoPermission = new PermissionCallback() {
            public void onFailed() {
                // A denied permission shows the camera permission reason string.
                view.showMessage(999, getContext().getString(R.string.reason_permission_camera));
            }

            public void onSuccess() {
                // Fixed arguments are passed, with "direct" as the status.
                view.openImageChooser("YOUR_API_KEY", "http://app.example/geten/", "direct");
            }
        };
    }

    public void setImagePhotoPath(String path) {
        this.photoPath = path;
    }

    public void setSelectedDate(CalendarDay pickedDate) {
        this.date = pickedDate;
    }

    public void setSelectedStaff(DialogModel staff) {
        this.pelanggaran = staff;
    }


    public void updateDiagnosa(Diagnosa diagnosa) {
        this.diagnosa = diagnosa;
        // A null diagnosis clears the label by passing null; updateTreatment and updateSiswa
        // follow the same rule.
        this.view.setDiagnosa(diagnosa == null ? null : diagnosa.getName_diagnosa());
    }

    public void updateTreatment(Treatment treatment) {
        this.treatment = treatment;
        this.view.setTreatment(treatment == null ? null : treatment.getName_treatment());
    }


    public void updateSiswa(Staff siswa) {
        this.siswa = siswa;
        this.view.setSiswaName(siswa == null ? null : siswa.getFull_name());
    }

}
