/*
 * Drives the presence screen and acts as the interactor's output, forwarding API results to the
 * view. On view creation it builds the camera and location permission callbacks, shows any cached
 * profile and requests a fresh one. A check-in starts from searchByBarcode or onPresence, which
 * asks for location permission. AirLocation then provides a fix, and the coordinates, mock flag,
 * stored scan value and photo path go to the interactor. The two success handlers close the
 * loading dialog before opening their pages. The permission callbacks are only created in
 * onViewCreated, so it has to run before any permission check.
 */
package id.norverio.android.feature.attendance.presence;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import mumayank.com.airlocationlibrary.AirLocation;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.PermissionUtil;

import java.util.List;
import java.util.Objects;

public final class PresencePresenter extends BasePresenter<PresenceContract.View> implements PresenceContract.Presenter, PresenceContract.InteractorOutput {
   private AirLocation airLocation;
   private final Context context;
   PresenceInteractor interactor;
   private PermissionCallback locationPermission;
   String lokasi;
   private final PermissionUtil permissionUtil;
   String photoPath;
   private PermissionCallback photoPermission;
   private UserRestModel restModel;
   private String types;
   private User user;
   UserRestModel userRestModel;
   private final PresenceContract.View view;

   public PresencePresenter(Context context, PresenceContract.View view) {
      super();
      this.context = context;
      this.view = view;
      // Passing this makes the presenter receive every interactor result through the
      // InteractorOutput methods below.
      this.interactor = new PresenceInteractor(this);
      this.restModel = new UserRestModel(context);
      this.userRestModel = new UserRestModel(context);
      this.permissionUtil = new PermissionUtil(context);
   }

   public final Context getContext() {
      return this.context;
   }

   public final PresenceContract.View getView() {
      return this.view;
   }

   @Override
   public void loadProfile() {
      this.interactor.callGetProfileAPI(this.context, this.userRestModel);
   }

   @Override
   public void onCheck() {
      this.view.openScanPage();
   }

   @Override
   public void onCheckPhoto() {
      this.permissionUtil.checkCameraPermission(this.photoPermission);
   }

   @Override
   public void onDestroy() {
      this.interactor.onDestroy();
   }

   @Override
   public void onFailedAPI(int code, String msg) {
      this.view.showMessage(code, msg);
   }

   @Override
   public void onPresence(String type) {
      // Starts the same location-permission flow as searchByBarcode.
      this.types = type;
      this.permissionUtil.checkLocationPermission(this.locationPermission);
   }

   @Override
   public void onSuccessGetProfile(List<User> list) {
      if (list.isEmpty()) {
         // An empty result is treated as a failure with the generic code 999, so the view shows a
         // message instead of a blank profile.
         this.onFailedAPI(999, "Account not found");
      } else {
         // Only the first user is used. It is cached first, so the next onViewCreated can show it
         // before the network answers.
         User user = list.get(0);
         this.interactor.saveUser(user);
         this.view.setProfile(user.getSubdomain(), user.getName_store(), user.getFull_name(), user.getLevel(), user.getId_staff(), user.getPhone_number(), user.getEmail(), user.getImg(), user.getLevel());
      }

   }

   @Override
   public void onSuccessPresence(Absent absent) {
      this.view.hideLoadingDialog();
      this.view.openSuccessPage(absent);
   }

   @Override
   public void onSuccessReason() {
      this.view.hideLoadingDialog();
      this.view.openSuccessReason();
   }

   @Override
   public void onViewCreated() {
      this.photoPermission = new PermissionCallback() {
         @Override
         public void onFailed() {
            // Camera denial is shown directly with code 999. No loading dialog is open at this
            // point, so none is closed.
            PresencePresenter.this.getView().showMessage(999, PresencePresenter.this.getContext().getString(R.string.reason_permission_camera));
         }

         @Override
         public void onSuccess() {
            PresencePresenter.this.getView().openImageChooser("YOUR_API_KEY", "http://attendance.example/geten/", "direct");
         }
      };
      this.locationPermission = new PermissionCallback() {
         @Override
         public void onFailed() {
            PresencePresenter presenter = PresencePresenter.this;
            String message = presenter.getContext().getString(R.string.reason_permission_location);
            // Location denial goes through onFailedAPI, so it appears to the view the same way as
            // an API error.
            presenter.onFailedAPI(999, message);
         }

         @Override
         public void onSuccess() {
            // The context must be an Activity, otherwise this cast throws ClassCastException.
            PresencePresenter.this.airLocation = new AirLocation((Activity)PresencePresenter.this.getContext(), true, true, new AirLocation.Callbacks() {
               @Override
               public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                  PresencePresenter presenter = PresencePresenter.this;
                  String message = presenter.getContext().getString(R.string.reason_permission_location);
                  presenter.onFailedAPI(999, message);
               }

               @Override
               public void onSuccess(Location location) {
                  // The loading dialog appears only once a fix is obtained, and onSuccessPresence
                  // closes it.
                  PresencePresenter.this.getView().showLoadingDialog();
                  PresenceInteractor interactor = PresencePresenter.this.interactor;
                  Context context = PresencePresenter.this.getContext();
                  UserRestModel model = PresencePresenter.this.userRestModel;
                  String latitude = String.valueOf(location.getLatitude());
                  String longitude = String.valueOf(location.getLongitude());
                  // Sends "true" when the fix came from a mock provider, so the server receives
                  // that flag together with the coordinates.
                  String mock = String.valueOf(location.isFromMockProvider());
                  String type = PresencePresenter.this.lokasi;
                  // Requires a value already stored by searchByBarcode; a null value throws
                  // NullPointerException and no request is sent.
                  Objects.requireNonNull(type);
                  interactor.callLoginAPI(context, model, latitude, longitude, mock, type, PresencePresenter.this.photoPath);
               }
            }, "YOUR_API_KEY", "http://attendance.example/geten/", "direct");
         }
      };
      // The cached profile is shown at once. The fetch below then refreshes the view through
      // setProfile when it succeeds.
      this.user = this.interactor.loadProfile(this.context);
      User user = this.user;
      if (user != null) {
         this.getView().setInfo(user);
      }

      this.loadProfile();
   }

   @Override
   public void searchByBarcode(String lokasi) {
      // Kept for the location callback, which reads it only after a fix arrives, so it must be set
      // before the permission check.
      this.lokasi = lokasi;
      this.permissionUtil.checkLocationPermission(this.locationPermission);
   }

   @Override
   public void sendReason(String alasan) {
      this.interactor.callReasonAPI(this.context, this.restModel, alasan);
   }

   @Override
   public void setImagePhotoPath(String photoPath) {
      // Stored without checks and sent as is with the next check-in; it stays null if never set.
      this.photoPath = photoPath;
   }
}
