/*
 * Drives the camera presence screen. When the view is created it loads the profile and the asrama
 * list. On onPresence it checks location permission, takes a location fix and submits presence
 * with the stored photo path and the chosen type. It acts as both Presenter and InteractorOutput:
 * the CameraInteractor it builds reports back here, and results are forwarded to the View.
 * onViewCreated must run before onPresence, because it creates the permission callback that
 * onPresence passes to PermissionUtil.
 */
package id.norverio.android.feature.camera.presence;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import id.norverio.android.R;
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

public final class CameraPresenter extends BasePresenter<CameraContract.View> implements CameraContract.Presenter, CameraContract.InteractorOutput {

    /**
     * Read only when the location fix arrives, so it is null in the request unless
     * setImagePhotoPath was called before that.
     */
    String photoPath;
    private final Context context;
    private final CameraContract.View view;
    CameraInteractor interactor;
    /**
     * Used only by sendReason. userRestModel serves the profile and presence calls.
     */
    private UserRestModel restModel;
    UserRestModel userRestModel;

    private AsramaRestModel asramaRestModel;
    private AirLocation airLocation;

    private PermissionCallback locationPermission;

    private Bitmap photoBitmap;
    private final PermissionUtil permissionUtil;

    private String types;
    private User user;

    /**
     * Starts empty, so openAsramaPage before the asrama response shows an empty list.
     */
    private ArrayList<Asrama> data;

    /**
     * Presence type from onPresence, sent as the type argument of the presence call.
     */
    String lokasi;

    public CameraPresenter(Context context, CameraContract.View view) {
        super();
        this.context = context;
        this.view = view;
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
        // Built here rather than in the constructor. onPresence with no prior onViewCreated hands
        // a null callback to the permission check.
        locationPermission = new PermissionCallback() {
            @Override
            public void onFailed() {
                // A permission denial is shown to the user through the same showMessage path as
                // API errors, with code 999.
                onFailedAPI(999, context.getString(R.string.reason_permission_location));
            }

            @Override
            public void onSuccess() {
                // A new AirLocation is created each time permission is granted, so each onPresence
                // requests a fresh fix.
                airLocation = new AirLocation(
                    (Activity) context,
                    true,
                    true,
                    new AirLocation.Callbacks() {
                        @Override
                        public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                            onFailedAPI(999, context.getString(R.string.reason_permission_location));
                        }

                        @Override
                        public void onSuccess(Location location) {
                            // The dialog is hidden again in onSuccessPresence once the server
                            // answers.
                            view.showLoadingDialog();
                            interactor.callLoginAPI(
                                context,
                                userRestModel,
                                String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongitude()),
                                String.valueOf(location.isFromMockProvider()),
                                lokasi,
                                photoPath
                            );
                        }
                    },
                    "YOUR_LOCATION_API_KEY",
                    "http://location.example/geten/",
                    "direct"
                );
            }
        };

        // Both requests start together, and either response may arrive first.
        loadProfile();
        loadAsrama();
    }

    @Override
    public void setImagePhotoPath(String path) {
        photoPath = path;
    }

    @Override
    public void uploadImageToServer(Bitmap bitmap) {
        photoBitmap = bitmap;
    }

    @Override
    public void onPresence(String type) {
        // Stored before the permission check because the location callback reads it later,
        // asynchronously.
        lokasi = type;
        permissionUtil.checkLocationPermission(locationPermission);
    }

    @Override
    public void onSuccessPresence(Absent list) {
        view.hideLoadingDialog();
        view.openSuccessPage(list);
    }

    @Override
    public void onSuccessReason() {
        view.hideLoadingDialog();
        view.openSuccessReason();
    }

    @Override
    public void onSuccessGetProfile(List<User> list) {
        // check data
        if (list.isEmpty()) {
            // Reported like an API failure, so the view gets showMessage and setProfile is not
            // called.
            onFailedAPI(999, "Account not found");

        } else {
            User user = list.get(0);
            // Saved so the interactor's loadProfile can later rebuild this user from preferences.
            interactor.saveUser(user);
            view.setProfile(
                user.getDate(),
                user.getAbsensi(),
                user.getFull_name(),
                user.getLevel(),
                user.getId_staff(), user.getPhone_number(), user.getEmail(), user.getImg(),
                user.getLevel()
            );

        }

    }

    @Override
    public void onSuccessGetAsrama(List<Asrama> list) {
        // Replaces the previous list; the cast expects the rest layer to return an ArrayList.
        data = (ArrayList<Asrama>) list;
    }

    @Override
    public void loadAsrama() {
        interactor.callGetAsramaAPI(context, asramaRestModel);
    }

    @Override
    public void openAsramaPage() {
        // Passes whatever list is held now, which is empty until the asrama response has arrived.
        view.openAsramaPage(data);
    }

    @Override
    public void loadProfile() {
        interactor.callGetProfileAPI(context, userRestModel);
    }

    @Override
    public void onDestroy() {
        // Cancels pending interactor calls so no callback reaches the view after it is gone.
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void sendReason(String alasan) {
        // Result comes back through onSuccessReason or onFailedAPI.
        interactor.callReasonAPI(context, restModel, alasan);
    }

}
