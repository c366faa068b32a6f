/*
 * Drives the edit-store form, and onViewCreated must run first. It builds the camera permission
 * callback that onCheckPhoto uses and fills the form. The form is filled either at once from the
 * intent's Store or later, when onSuccessGetStore delivers the server's list. The store set there
 * supplies the id that onCheck sends, together with any path given to setImagePhotoPath. A
 * successful update shows the server's message and closes with RESULT_OK.
 */
package id.norverio.android.feature.manage.store.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;

/**
 * Fills the company form from the store handed over in the launching intent ("data"), or from the
 * server's store detail when none is, then checks the edited fields and sends the update.
 */
public final class StorePresenter extends BasePresenter<StoreContract.View>
        implements StoreContract.Presenter, StoreContract.InteractorOutput {

    private final Context context;
    private final StoreContract.View view;
    private final StoreInteractor interactor;
    private final StoreRestModel restModel;
    private final PermissionUtil permissionUtil;
    /**
     * Null until onViewCreated runs; onCheckPhoto passes it to the permission check as it is.
     */
    private PermissionCallback photoPermission;
    /**
     * The store shown in the form; while it is null, onCheck sends a null id.
     */
    private Store store;
    /**
     * Null unless the view has reported a chosen image path.
     */
    private String photoPath;

    public StorePresenter(Context context, StoreContract.View view) {
        super();
        this.context = context;
        this.view = view;
        interactor = new StoreInteractor(this);
        restModel = new StoreRestModel(context);
        permissionUtil = new PermissionUtil(context);
    }

    public final Context getContext() {
        return context;
    }

    public final StoreContract.View getView() {
        return view;
    }

    @Override
    public void onViewCreated(Intent intent) {
        photoPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                view.openImageChooser();
            }

            @Override
            public void onFailed() {
                // Uses the same 999 code the interactors use for ordinary failures, with the
                // camera permission reason as the text.
                view.showMessage(999, context.getString(R.string.reason_permission_camera));
            }
        };

        // The store list puts the tapped Store under this key; without it the presenter fetches
        // the store from the server, and the form stays empty until that answer arrives.
        Store data = (Store) intent.getSerializableExtra("data");
        if (data != null) {
            setStore(data);
        } else {
            interactor.callGetStoreAPI(context, restModel);
        }
    }

    @Override
    public void onCheck(String name, String email, String phone, String address) {
        // Same checks, order and messages as adding a store.
        if (StringsKt.isBlank(name)) {
            view.showMessage(999, context.getString(R.string.err_empty_name));
        } else if (!StringsKt.isBlank(email) && !Helper.INSTANCE.isEmailValid(email)) {
            view.showMessage(999, context.getString(R.string.err_email_format));
        } else if (StringsKt.isBlank(phone)) {
            view.showMessage(999, context.getString(R.string.err_empty_phone));
        } else if (!Helper.INSTANCE.isPhoneValid(phone)) {
            view.showMessage(999, context.getString(R.string.err_phone_format));
        } else if (StringsKt.isBlank(address)) {
            view.showMessage(999, context.getString(R.string.err_empty_address));
        } else {
            // A photo chosen on the screen goes along; without one the store keeps its photo.
            String id = store == null ? null : store.getId_store();
            interactor.callUpdateAPI(context, restModel, id, name, email, phone, address, photoPath);
        }
    }

    @Override
    public void setImagePhotoPath(String path) {
        photoPath = path;
    }

    @Override
    public void onCheckPhoto() {
        permissionUtil.checkCameraPermission(photoPermission);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetStore(List<Store> list) {
        // An empty answer leaves the form unfilled and store null, so a later save would send a
        // null id.
        if (list.isEmpty()) {
            view.showMessage(999, "No Data");
            return;
        }
        // Only the first store of the answer is used; any others are ignored.
        setStore(list.get(0));
    }

    @Override
    public void onSuccessUpdate(String msg) {
        // The server's message is shown before the screen closes, and RESULT_OK makes the store
        // list reload.
        view.showMessage(200, msg);
        view.onClose(Activity.RESULT_OK);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    private void setStore(Store data) {
        store = data;
        view.setStoreName(data.getName_store());
        view.setEmail(data.getEmail());
        view.setNohp(data.getNohp());
        view.setAdress(data.getAddress());
        // A missing image URL becomes an empty string, so loadPhoto never receives null from here.
        view.loadPhoto(data.getImg() == null ? "" : data.getImg());
    }
}
