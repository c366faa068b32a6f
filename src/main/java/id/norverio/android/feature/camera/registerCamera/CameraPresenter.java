/*
 * Connects the camera screen's view to a CameraInteractor and acts as that interactor's output, so
 * results come straight back here. onViewCreated starts the profile request. A non-empty result
 * saves the first user and fills the view, while an empty list is reported as code 999 with
 * "Account not found". The photo path must be set through setImagePhotoPath before onPresence
 * sends it. Every failure reaches the view through showMessage, and a successful presence closes
 * the loading dialog and then opens the success page.
 */
package id.norverio.android.feature.camera.registerCamera;

import android.content.Context;
import android.graphics.Bitmap;

import mumayank.com.airlocationlibrary.AirLocation;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public final class CameraPresenter extends BasePresenter<CameraContract.View>
        implements CameraContract.Presenter, CameraContract.InteractorOutput {

    private final Context context;
    private final CameraContract.View view;

    //mendaftarkan variable Interkator
    private CameraInteractor interactor;
    //mendaftarkan UserRestModel untuk relasi data API ke view
    private UserRestModel restModel;
    private UserRestModel userRestModel;
    private AsramaRestModel asramaRestModel;

    //menyiapkan data untuk mengirim foto absen ke Interaktor
    private String photoPath;
    private Bitmap photoBitmap;
    private String types;

    private PermissionCallback locationPermission;
    private final PermissionUtil permissionUtil;

    private User user;
    private ArrayList<Asrama> data;
    private AirLocation airLocation;
    private String lokasi;

    public CameraPresenter(Context context, CameraContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // Passing this presenter as the output routes every interactor callback back into the
        // methods below.
        interactor = new CameraInteractor(this);
        restModel = new UserRestModel(context);
        userRestModel = new UserRestModel(context);
        asramaRestModel = new AsramaRestModel(context);
        permissionUtil = new PermissionUtil(context);
        data = new ArrayList<>();
    }

    public final Context getContext() {
        return context;
    }

    public final CameraContract.View getCameraView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        loadProfile();
    }

    //menampilkan profile user
    @Override
    public void loadProfile() {
        // The profile request and the presence request both go through userRestModel.
        interactor.callGetProfileAPI(context, userRestModel);
    }

    @Override
    public void setImagePhotoPath(String path) {
        photoPath = path;
    }

    @Override
    public void uploadImageToServer(Bitmap bitmap) {
        // Only keeps the bitmap. onPresence sends the stored path, not this bitmap.
        photoBitmap = bitmap;
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetProfile(List<User> list) {
        if (list.isEmpty()) {
            onFailedAPI(999, "Account not found");
        } else {
            User user = list.get(0);
            interactor.saveUser(user);
            view.setProfile(user.getDate(), user.getAbsensi(), user.getFull_name(), user.getLevel(), user.getId_staff(), user.getPhone_number(), user.getEmail(), user.getImg(), user.getLevel());
        }
    }

    @Override
    public void onPresence() {
        // Sends whatever path was set last, or null if setImagePhotoPath was never called.
        interactor.callLoginAPI(context, userRestModel, photoPath);
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void onSuccessPresence(Absent list) {
        view.hideLoadingDialog();
        view.openSuccessPage(list);
    }
}
