/*
 * Drives a presence screen by passing requests to PresensiTombolInteractor and forwarding its
 * callbacks to the view. onViewCreated builds the location-permission callback first and then
 * requests the profile and the asrama list. onPresence stores the chosen type and checks location
 * permission. When permission is granted, AirLocation gets a fix, and the presenter shows a
 * loading dialog and sends the coordinates, mock flag, type and photo path to callLoginAPI.
 * onPresence must come after onViewCreated, since it throws while locationPermission is still
 * null.
 */
package id.norverio.android.feature.presensiTombol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import kotlin.jvm.internal.Intrinsics;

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

public final class PresensiTombolPresenter extends BasePresenter<PresensiTombolContract.View> implements PresensiTombolContract.Presenter, PresensiTombolContract.InteractorOutput {

    private final Context context;

    private final PresensiTombolContract.View view;

    private AirLocation airLocation;

    private PermissionCallback locationPermission;

    private final PermissionUtil permissionUtil;

    private User user;
    /**
     * Set only by setImagePhotoPath and passed unchanged to callLoginAPI, so it is null if no path
     * was set before a presence is sent.
     */
    String photoPath;
    private Bitmap photoBitmap;
    /**
     * Starts empty, so openAsramaPage before the asrama load finishes opens the page with an empty
     * list.
     */
    private ArrayList<Asrama> data;
    PresensiTombolInteractor interactor;
    /**
     * This is a separate instance from userRestModel: this one is used only for reasons, and
     * userRestModel for the profile and presence calls.
     */
    private UserRestModel restModel;
    UserRestModel userRestModel;
    private AsramaRestModel asramaRestModel;
    /**
     * Holds the type given to onPresence until the asynchronous location callback reads it.
     */
    String lokasi;
    private String types;

    public PresensiTombolPresenter(Context context, PresensiTombolContract.View view) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = context;
        this.view = view;
        interactor = new PresensiTombolInteractor(this);
        restModel = new UserRestModel(context);
        userRestModel = new UserRestModel(context);
        asramaRestModel = new AsramaRestModel(context);
        permissionUtil = new PermissionUtil(context);
        data = new ArrayList<>();
    }

    public final Context getContext() {
        return context;
    }

    public final PresensiTombolContract.View getView() {
        return view;
    }

    @Override
    public void loadAsrama() {
        interactor.callGetAsramaAPI(context, asramaRestModel);
    }

    @Override
    public void loadProfile() {
        interactor.callGetProfileAPI(context, userRestModel);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int i, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.view.showMessage(i, msg);
    }

    @Override
    public void onPresence(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        lokasi = type;
        PermissionCallback permissionCallback = this.locationPermission;
        if (permissionCallback != null) {
            this.permissionUtil.checkLocationPermission(permissionCallback);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("locationPermission");
            throw null;
        }
    }

    @Override
    public void onSuccessGetAsrama(List<Asrama> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The interactor must deliver an ArrayList, because any other List implementation fails
        // this cast with ClassCastException.
        ArrayList<Asrama> arraylist = (ArrayList<Asrama>) list;
        data = arraylist;
        view.openAsramaPage(arraylist);
    }

    @Override
    public void onSuccessGetProfile(List<User> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        PresensiTombolContract.View view;
        // An empty result is reported through the normal failure path with code 999, so the view
        // shows a message instead of an empty profile.
        if (list.isEmpty()) {
            onFailedAPI(999, "Account not found");
            return;
        }
        // Only the first user is shown, and any further entries are ignored.
        final User user = list.get(0);

        view = this.view;
        view.setProfile(user.getDate(), user.getName_store(), user.getAbsensi(), user.getFull_name(), user.getLevel(), user.getId_staff(), user.getPhone_number(), user.getEmail(), user.getImg(), user.getPosition());
    }

    @Override
    public void onSuccessPresence(Absent list) {
        Intrinsics.checkNotNullParameter(list, "list");
        view.hideLoadingDialog();
        view.openSuccessPage(list);
    }

    @Override
    public void onSuccessReason() {
        view.hideLoadingDialog();
        view.openSuccessReason();
    }

    @Override
    public void onViewCreated() {
        this.locationPermission = new PermissionCallback() {
            @Override
            public void onSuccess() {
                // The context passed to the constructor must be an Activity, or this cast throws
                // ClassCastException once permission is granted.
                PresensiTombolPresenter.this.airLocation = new AirLocation((Activity) PresensiTombolPresenter.this.getContext(),true, true, new AirLocation.Callbacks() {
                    @Override
                    public void onSuccess(Location location) {
                        Intrinsics.checkNotNullParameter(location, "location");
                        // The dialog is hidden again only in onSuccessPresence or onSuccessReason.
                        PresensiTombolPresenter.this.getView().showLoadingDialog();
                        // lokasi is set by onPresence before the permission check that leads here,
                        // so it is non-null in that flow; otherwise this throws
                        // NullPointerException.
                        Intrinsics.checkNotNull(lokasi);
                        // Coordinates and the mock flag are sent as text, so a latitude of -6.2
                        // becomes "-6.2" and a mocked fix becomes "true".
                        interactor.callLoginAPI(PresensiTombolPresenter.this.getContext(),
                                PresensiTombolPresenter.this.userRestModel,
                                String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongitude()),
                                String.valueOf(location.isFromMockProvider()),
                                lokasi,
                                photoPath);
                    }

                    @Override
                    public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                        Intrinsics.checkNotNullParameter(locationFailedEnum, "locationFailedEnum");
                        // A location failure and a permission refusal produce the same message and
                        // code 999 at the view.
                        String string = PresensiTombolPresenter.this.context.getString(R.string.reason_permission_location);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ason_permission_location)");
                        onFailedAPI(999, string);
                    }
                }, "YOUR_API_KEY", "http://api.example/geten/", "direct");
            }

            @Override
            public void onFailed() {
                String string = PresensiTombolPresenter.this.context.getString(R.string.reason_permission_location);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ason_permission_location)");
                onFailedAPI(999, string);
            }

        };
        // Both loads start only after locationPermission exists, so a presence sent from the
        // loaded screen finds the callback ready.
        loadProfile();
        loadAsrama();

    }

    @Override
    public void openAsramaPage() {
        view.openAsramaPage(data);
    }

    @Override
    public void sendReason(String alasan) {
        Intrinsics.checkNotNullParameter(alasan, "alasan");
        interactor.callReasonAPI(context, restModel, alasan);
    }

    @Override
    public void setImagePhotoPath(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        photoPath = path;
    }

    @Override
    public void uploadImageToServer(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.photoBitmap = bitmap;
    }
}
