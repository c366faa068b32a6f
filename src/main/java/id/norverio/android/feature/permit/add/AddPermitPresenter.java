/*
 * Holds the form state of the add-permit screen and connects view events to the interactor. It
 * also acts as that interactor's output, so network results come straight back here. The
 * selectable permit entries are fetched once, cached as DialogModel items, and reused for later
 * openings of the selection dialog. onCheck validates the typed fields and the chosen entry before
 * it sends the add request. A successful add closes the view, and every failure shows the code and
 * message.
 */
package id.norverio.android.feature.permit.add;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.permit.Permit;
import id.norverio.android.models.permit.PermitRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public final class AddPermitPresenter extends BasePresenter<AddPermitContract.View> implements AddPermitContract.Presenter, AddPermitContract.InteractorOutput {
    private final Context context;
    private final AddPermitContract.View view;
    private AddPermitInteractor interactor;
    private PermitRestModel restModel;
    private String photoPath;
    private CalendarDay date;
    /**
     * The entry chosen in the selection dialog; it stays null until setSelectedStaff runs, and
     * onCheck refuses to submit while it is null.
     */
    private DialogModel permit;
    /**
     * Starts as "" and only ever takes non-null values from setLevel.
     */
    private String level;
    /**
     * Cache of dialog entries; while it is empty, onCheckStore goes to the network.
     */
    private ArrayList<DialogModel> permits;
    private PermissionUtil permissionUtil;
    /**
     * Must be set before onCheckPhoto is called.
     */
    private PermissionCallback photoPermission;

    public AddPermitPresenter(Context context, AddPermitContract.View view) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.view = view;
        this.interactor = new AddPermitInteractor(this);
        this.restModel = new PermitRestModel(context);
        this.level = "";
        this.permits = new ArrayList();
        this.permissionUtil = new PermissionUtil(this.context);

    }

    public final Context getContext() {
        return this.context;
    }

    public final AddPermitContract.View getAddPermitView() {
        return this.view;
    }

    @Override
    public void setSelectedStaff(DialogModel data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.permit = data;
        String value = data.getValue();
        // The chosen entry must carry a display value, or this line throws before the name is
        // shown.
        Intrinsics.checkNotNull(value);
        this.view.setStaffName(value);
    }

    @Override
    public void onSuccessGetStore(List<Permit> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        if (list.isEmpty()) {
            // The cache stays empty, so the next onCheckStore asks the server again.
            this.view.showMessage(999, "There are no Staff yet");
        } else {
            // Rebuilds the cache from scratch, mapping id_permit to the id and name_permit to the
            // shown value.
            this.permits = new ArrayList();

            for (Permit permit: list) {
                DialogModel model = new DialogModel();
                model.setId(permit.getId_permit());
                model.setValue(permit.getName_permit());
                this.permits.add(model);
            }

            // Passes the current choice so the dialog can mark it.
            view.openStaff("Select Staff", this.permits, this.permit);

        }
    }

    @Override
    public void onCheckStore() {
        // The first tap loads from the server; every later tap reuses the cached list with no
        // request.
        if (permits.isEmpty()) {
            this.interactor.callGetStoressAPI(this.context, this.restModel);
        } else {
            this.view.openStaff("Select Store", this.permits, this.permit);
        }
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCheckPhoto() {
        if (photoPermission == null) {
            // Throws Kotlin's uninitialized-property exception when no permission callback has
            // been set.
            Intrinsics.throwUninitializedPropertyAccessException("photoPermission");
            throw null;
        }
        permissionUtil.checkCameraPermission(photoPermission);
    }

    @Override
    public final void setImagePhotoPath(String str_image_path) {
        this.photoPath = str_image_path;
        // A null path reaches the view as the text "null".
        this.view.loadPhoto(String.valueOf(this.photoPath));
    }

    @Override
    public void setSelectedDate(CalendarDay date) {
        this.date = date;
    }

    public CalendarDay getSelectedDate() {
        return this.date;
    }

    @Override
    public void onSuccessAdd(String msg) {
        // The add message is ignored, and the view closes with code -1.
        this.view.onClose(-1);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.view.showMessage(code, msg);
    }

    @Override
    public void onDestroy() {
        this.interactor.onDestroy();
    }

    @Override
    public void onCheck(String name, String day, String detail) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(day, "day");
        Intrinsics.checkNotNullParameter(detail, "detail");

        // Checks run in the order name, day, detail, then chosen entry, and only the first failure
        // is reported, always with code 999. For example, name "Cuti" with day "  " stops here
        // with "Jumlah Hari harus diisi" and sends no request. Whitespace-only text counts as
        // missing.
        if (!StringsKt.isBlank(name)) {
            if (!(name.length() == 0)) {
                if (!StringsKt.isBlank(day)) {
                    if (!(day.length() == 0)) {
                        if (!StringsKt.isBlank(detail)) {
                            if (!(detail.length() == 0)) {
                                if(permit == null) {
                                    this.view.showMessage(999, "Jenis Izin harus dipilih");
                                } else {
                                    PermitRestModel model = this.restModel;
                                    CalendarDay date = this.date;
                                    // With no date selected, String.valueOf(null) sends the text
                                    // "null" as the date.
                                    this.interactor.callAddAPI(this.context, model, name, String.valueOf(date == null ? null : date.getDate()), day, detail, photoPath);
                                }
                            } else {
                                this.view.showMessage(999, "Detail izin harus diisi");
                            }
                        } else {
                            this.view.showMessage(999, "Detail izin harus diisi");
                        }
                    } else {
                        this.view.showMessage(999, "Jumlah Hari harus diisi");
                    }
                } else {
                    this.view.showMessage(999, "Jumlah Hari harus diisi");
                }
            } else {
                this.view.showMessage(999, "Nama Izin harus dipilih");
            }
        } else {
            this.view.showMessage(999, "Nama Izin harus dipilih");
        }
    }

    @Override
    public void setLevel(String level) {
        // A null level leaves the previous value, initially "", in place.
        if (level != null) {
            this.level = level;
        }
    }

}
