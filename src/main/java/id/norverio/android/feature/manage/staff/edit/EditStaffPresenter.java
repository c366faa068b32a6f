/*
 * Holds the edit state between view events: the Staff being edited, the level, the type, the photo
 * path, the chosen store and the cached store list. onViewCreated must run first, because it sets
 * up the photo permission callback and the Staff object. A save goes through onCheck, which
 * validates the fields, writes the name and phone onto the Staff, and calls the interactor. The
 * interactor then calls back onSuccessEdit, onFailedAPI or onSuccessGetStore. The store list is
 * loaded on the first tap of the store field and reused after that.
 */
package id.norverio.android.feature.manage.staff.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.models.staff.StaffRestModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the form from the staff member handed over under "data" (a row of the staff list), checks
 * the edited fields as the store form does and sends them with the chosen store and photo.
 */
public final class EditStaffPresenter extends BasePresenter<EditStaffContract.View>
        implements EditStaffContract.Presenter, EditStaffContract.InteractorOutput {

    private final Context context;
    private final EditStaffContract.View view;
    private final EditStaffInteractor interactor;
    private final StaffRestModel staffRestModel;
    private final StoreRestModel storeRestModel;
    private final PermissionUtil permissionUtil;
    /**
     * This is set in onViewCreated, which must come before onCheckPhoto.
     */
    private PermissionCallback photoPermission;
    private Staff staff;
    /**
     * type stays null until setType or onCheck sets it. photoPath holds the compressed photo, or
     * null when none exists.
     */
    private String level, type, photoPath;
    private DialogModel selectedStore;
    /**
     * Store rows are cached after the first load, so later taps open the dialog without a new
     * request.
     */
    private final List<DialogModel> stores = new ArrayList<>();

    public EditStaffPresenter(Context context, EditStaffContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new EditStaffInteractor(this);
        staffRestModel = new StaffRestModel(context);
        storeRestModel = new StoreRestModel(context);
        permissionUtil = new PermissionUtil(context);
    }

    @Override
    public void onViewCreated(Intent intent) {
        photoPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                // Both button labels are passed empty. The chooser itself offers the camera or the
                // gallery.
                view.openImageChooser(context.getString(R.string.lbl_photo), "", "");
            }

            @Override
            public void onFailed() {
                view.showMessage(999, context.getString(R.string.reason_permission_camera));
            }
        };
        // If the extra is missing, an empty Staff is used, so the form opens blank and no getter
        // below runs on null.
        staff = (Staff) intent.getSerializableExtra("data");
        if (staff == null) {
            staff = new Staff();
        }
        level = staff.getLevel();
        // The nip field is filled with an empty string. type is passed as it stands, which is null
        // on the first fill.
        view.setStaff(staff.getFull_name(), "", staff.getEmail(), staff.getPhone_number(), staff.getAddress(),
                staff.getDate_update(), level, type);
        // A null image is changed to an empty string so that the view shows the camera icon.
        view.loadPhoto(staff.getImg() == null ? "" : staff.getImg());
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public void setImagePhotoPath(String imagePathPhoto) {
        photoPath = imagePathPhoto;
    }

    @Override
    public void onCheckPhoto() {
        permissionUtil.checkCameraPermission(photoPermission);
    }

    /** A blank level, type, store or photo leaves the one the staff member has. */
    @Override
    public void onCheck(String name, String nip, String email, String phone, String address, String date,
                        String level, String type, String storeId, String photoName) {
        // The checks run in order and stop at the first failure, which shows its message with code
        // 999. Name is required. Email is optional but must be valid when given. Phone is required
        // and must pass isPhoneValid. For example, a filled name, a blank email and a valid phone
        // skip the email check and reach the call.
        if (StringsKt.isBlank(name)) {
            view.showMessage(999, context.getString(R.string.err_empty_name));
        } else if (!StringsKt.isBlank(email) && !Helper.INSTANCE.isEmailValid(email)) {
            view.showMessage(999, context.getString(R.string.err_email_format));
        } else if (StringsKt.isBlank(phone)) {
            view.showMessage(999, context.getString(R.string.err_empty_phone));
        } else if (!Helper.INSTANCE.isPhoneValid(phone)) {
            view.showMessage(999, context.getString(R.string.err_phone_format));
        } else {
            // The form's level and type replace the stored ones before the call reads this.level
            // and this.type.
            setLevel(level);
            setType(type);
            // Only the name and the phone are written onto the Staff, and onClose returns that
            // object to the list.
            staff.setFull_name(name);
            staff.setPhone_number(phone);
            // An explicit storeId comes first, then the store picked in the dialog, then null.
            // Because the activity passes null, the dialog pick is the one used.
            String store = storeId != null ? storeId : selectedStore == null ? null : selectedStore.getId();
            // Four null arguments fill the salary parameters. The photo is the given name, or the
            // compressed path when none is given.
            interactor.callEditAPI(context, staffRestModel, staff.getId_staff(), name, nip, email, phone, address, date,
                    this.level, this.type, null, null, null, null, store, photoName != null ? photoName : photoPath);
        }
    }

    @Override
    public void onCheckStore() {
        // An empty cache starts a load, and onSuccessGetStore then opens the dialog.
        if (stores.isEmpty()) {
            interactor.callGetStoressAPI(context, storeRestModel);
        } else {
            view.openStores(context.getString(R.string.lbl_store), stores, selectedStore);
        }
    }

    @Override
    public void setSelectedStore(DialogModel store) {
        selectedStore = store;
        // The chosen store's name is shown in the store field right away.
        view.setStoreName(store.getValue());
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessEdit(String message) {
        // The message is shown as a toast with code 200, and then the screen closes with RESULT_OK
        // and returns the edited staff member.
        view.showMessage(200, message);
        view.onClose(Activity.RESULT_OK, staff);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }

    @Override
    public void onSuccessGetStore(List<Store> storeList) {
        // The cache is cleared first, so loading again does not add duplicate rows. Each Store
        // becomes a row that holds its id and its name.
        stores.clear();
        for (Store store : storeList) {
            DialogModel model = new DialogModel();
            model.setId(store.getId_store());
            model.setValue(store.getName_store());
            stores.add(model);
        }
        view.openStores(context.getString(R.string.lbl_store), stores, selectedStore);
    }
}
