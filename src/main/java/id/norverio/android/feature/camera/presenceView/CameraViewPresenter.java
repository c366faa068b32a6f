/*
 * Drives the camera presence screen, acting both as presenter for the view and as the interactor's
 * output. onViewCreated builds the location-permission callback and starts loading the profile and
 * the asrama list. onPresence stores the presence type and checks location permission. When
 * permission and a location fix succeed, the coordinates, mock flag, stored type and photo path go
 * to the interactor. Results return through the InteractorOutput methods, which update the view or
 * the cached asrama list. onPresence relies on onViewCreated having run, since that is where
 * locationPermission is created.
 */
package id.norverio.android.feature.camera.presenceView;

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
import java.util.Objects;

/**
 * Pengatur garis depan halaman presensi kamera.
 *
 */
public final class CameraViewPresenter extends BasePresenter<CameraViewContract.View>
    implements CameraViewContract.Presenter,
    CameraViewContract.InteractorOutput {

  private final Context context;
  private final CameraViewContract.View view;
  /**
   * Created with this presenter as its output, so every API result comes back to the callback
   * methods below.
   */
  CameraViewInteractor interactor;
  private AirLocation airLocation;
  /**
   * Used only by sendReason; profile and presence requests go through userRestModel.
   */
  private UserRestModel restModel;
  UserRestModel userRestModel;
  private AsramaRestModel asramaRestModel;
  private PermissionCallback locationPermission;
  private String types;
  private final PermissionUtil permissionUtil;
  private Bitmap photoBitmap;
  /**
   * Set through setImagePhotoPath and sent as the photo argument of the presence request.
   */
  String photoPath;
  /**
   * Presence type saved by onPresence; requireNonNull in the location callback throws if it is
   * still null when a fix arrives.
   */
  String lokasi;
  private User user;

  /**
   * Empty until the asrama request succeeds; openAsramaPage hands over whatever list is held at
   * that moment.
   */
  private ArrayList<Asrama> data = new ArrayList<>();

  public CameraViewPresenter(Context context, CameraViewContract.View view) {
    this.context = context;
    this.view = view;
    interactor = new CameraViewInteractor(this);
    restModel = new UserRestModel(context);
    userRestModel = new UserRestModel(context);
    asramaRestModel = new AsramaRestModel(context);
    permissionUtil = new PermissionUtil(context);
  }

  public Context getContext() {
    return context;
  }

  public CameraViewContract.View getCameraView() {
    return view;
  }

  @Override
  public void loadProfile() {
    interactor.callGetProfileAPI(context, userRestModel);
  }

  @Override
  public void loadAsrama() {
    interactor.callGetAsramaAPI(context, asramaRestModel);
  }

  @Override
  public void onViewCreated() {
    locationPermission = new PermissionCallback() {
      @Override
      public void onFailed() {
        // Denied permission is reported like an API failure, code 999 with the location-permission
        // text.
        onFailedAPI(999, context.getString(R.string.reason_permission_location));
      }

      @Override
      public void onSuccess() {
        // Casts context to Activity, so this presenter must be built with an Activity context or a
        // ClassCastException follows.
        airLocation = new AirLocation((Activity) context, true, true, new AirLocation.Callbacks() {
          @Override
          public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
            onFailedAPI(999, context.getString(R.string.reason_permission_location));
          }

          @Override
          public void onSuccess(Location location) {
            // The loading dialog opened here is closed in onSuccessPresence once the server
            // answers.
            view.showLoadingDialog();
            interactor.callLoginAPI(
                context, userRestModel,
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                String.valueOf(location.isFromMockProvider()),
                Objects.requireNonNull(lokasi),
                photoPath
            );
          }
        }, "API_KEY_PLACEHOLDER", "http://attendance.example/geten/", "direct");
      }
    };
    // Both requests start together; their results can arrive in either order through the output
    // callbacks.
    loadProfile();
    loadAsrama();
  }

  @Override
  public void onDestroy() {
    interactor.onDestroy();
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
    lokasi = type;
    // Permission outcome goes to locationPermission, which starts the location lookup on success.
    permissionUtil.checkLocationPermission(locationPermission);
  }

  @Override
  public void sendReason(String alasan) {
    interactor.callReasonAPI(context, restModel, alasan);
  }

  @Override
  public void openAsramaPage() {
    // Passes the list held in data itself, not a copy.
    view.openAsramaPage(data);
  }

  @Override
  public void onFailedAPI(int errorCode, String msg) {
    view.showMessage(errorCode, msg);
  }

  @Override
  public void onSuccessGetProfile(List<User> list) {
    // An empty profile list is turned into a failure with code 999 and "Account not found", so
    // get(0) below is never reached.
    if (list.isEmpty()) {
      onFailedAPI(999, "Account not found");
      return;
    }
    User user = list.get(0);
    // Saved before the view is updated, so loadProfile can later read this user from the session.
    interactor.saveUser(user);
    // The level value fills both the groupName and levels parameters of setProfile.
    view.setProfile(user.getDate(), user.getAbsensi(), user.getFull_name(), user.getLevel(), user.getId_staff(), user.getPhone_number(), user.getEmail(), user.getImg(), user.getLevel());
  }

  @Override
  public void onSuccessGetAsrama(List<Asrama> list) {
    // The cast requires the interactor to deliver an ArrayList; any other List type throws
    // ClassCastException.
    data = (ArrayList<Asrama>) list;
  }


  @Override
  public void onSuccessPresence(Absent list) {
    // Hides the dialog before showing the result page, for both presence and reason success.
    view.hideLoadingDialog();
    view.openSuccessPage(list);
  }

  @Override
  public void onSuccessReason() {
    view.hideLoadingDialog();
    view.openSuccessReason();
  }
}
