/*
 * Drives the add-item screen. It validates the form, fetches and caches the store list for a
 * picker dialog, and puts the photo chooser behind a camera-permission check. It submits the item
 * through its own interactor and receives the results as that interactor's output. onViewCreated
 * must run first, because it reads the place id from the intent and builds the permission callback
 * that onCheckPhoto uses.
 */
package id.norverio.android.feature.rumahTangga.inventaris.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.store.Store;
import id.norverio.android.models.store.StoreRestModel;
import id.norverio.android.models.tempat.TempatRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AddInventarisPresenter extends BasePresenter<AddInventarisContract.View>
    implements AddInventarisContract.Presenter,
    AddInventarisContract.InteractorOutput {

    private final Context context;
    private final AddInventarisContract.View view;

    private AddInventarisInteractor interactor;
    private final TempatRestModel restModel;

    /**
     * Both start empty, and setLevel and setType ignore null, so these fields never become null.
     */
    private String level = "";
    private String type = "";
    /**
     * Currently picked store; it is null until setSelectedStore runs, and it is passed to the
     * dialog as the preselected entry.
     */
    private DialogModel store;
    /**
     * Set from the launching intent in onViewCreated; it becomes null when the intent has no
     * id_tempat extra, and then onCheck throws on requireNonNull.
     */
    private String id_tempat = "";

    private PermissionCallback photoPermission;
    private String photoPath;
    private PermissionUtil permissionUtil;

    private final StoreRestModel storeRestModel;
    /**
     * Store choices cached after the first non-empty fetch; while empty, each store check sends a
     * new request.
     */
    private ArrayList<DialogModel> stores = new ArrayList<>();

    public AddInventarisPresenter(Context context, AddInventarisContract.View view) {
        this.context = context;
        this.view = view;
        interactor = new AddInventarisInteractor(this);
        restModel = new TempatRestModel(context);
        permissionUtil = new PermissionUtil(context);
        storeRestModel = new StoreRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final AddInventarisContract.View getView() {
        return view;
    }

    @Override
    public void setLevel(String level) {
        if (level != null) {
            this.level = level;
        }
    }

    @Override
    public void setType(String type) {
        if (type != null) {
            this.type = type;
        }
    }

    @Override
    public void setSelectedStore(DialogModel data) {
        store = data;
        // data and its value must be non-null, or this throws before the view updates, with the
        // store field already assigned.
        view.setStoreName(Objects.requireNonNull(data.getValue()));
    }

    @Override
    public void onCheckStore() {
        // The first check starts the fetch, and onSuccessGetStore opens the dialog; later checks
        // reuse the cache without a request.
        if (stores.isEmpty()) {
            interactor.callGetStoressAPI(context, storeRestModel);
        } else {
            view.openStores(
                "Select Store",
                stores,
                store
            );
        }
    }

    @Override
    public void onCheck(
        String name,
        String unit,
        String code,
        String baik,
        String cukupbaik,
        String rusak
    ) {
        // isBlank already covers empty strings. Name is checked before unit, so only the first
        // missing field is reported; if both are empty, only the name message shows.
        if (StringsKt.isBlank(name) || name.isEmpty()) {
            view.showMessage(999, "Nama Barang harus diisi");
        } else if (StringsKt.isBlank(unit) || unit.isEmpty()) {
            view.showMessage(999, "Unit harus dipilih");
        } else {
            // code and the three counts are sent without checks, and photoPath stays null unless
            // setImagePhotoPath was called.
            interactor.callAddAPI(
                context,
                restModel,
                Objects.requireNonNull(id_tempat),
                name,
                unit,
                code,
                baik,
                cukupbaik,
                rusak,
                photoPath
            );
        }
    }

    @Override
    public void setImagePhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public void onCheckPhoto() {
        permissionUtil.checkCameraPermission(photoPermission);
    }

    @Override
    public void onViewCreated(Intent intent) {
        id_tempat = intent.getStringExtra("id_tempat");

        // On grant the view opens the image chooser with fixed user, directory and type arguments;
        // on denial it shows the camera-permission reason.
        photoPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                view.openImageChooser(
                    "YOUR_MEDIA_USER_ID",
                    "http://media.example/geten/",
                    "direct"
                );
            }

            @Override
            public void onFailed() {
                view.showMessage(999, context.getString(R.string.reason_permission_camera));
            }
        };
    }

    @Override
    public void onSuccessAdd(String msg) {
        // The message is shown first, then the screen closes with RESULT_OK for the caller.
        view.showMessage(200, msg);
        view.onClose(Activity.RESULT_OK);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void onSuccessGetStore(List<Store> list) {
        // An empty result shows a message and leaves the cache empty, so the next store check
        // fetches again.
        if (list.isEmpty()) {
            view.showMessage(999, "There are no stores yet");
            return;
        }

        // The cache is rebuilt rather than appended to, and each store's id and name become a
        // dialog entry's id and value.
        stores = new ArrayList<>();
        for (Store store : list) {
            DialogModel dialogModel =
                new DialogModel();
            dialogModel.setId(store.getId_store());
            dialogModel.setValue(store.getName_store());
            stores.add(dialogModel);
        }

        view.openStores(
            "Select Store",
            stores,
            store
        );
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }
}
