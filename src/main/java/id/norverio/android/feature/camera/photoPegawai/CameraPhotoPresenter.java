/*
 * Runs the staff photo screen. On startup it loads the profile through the interactor, and the
 * first returned user is saved and shown. When presence is requested, it uploads the stored photo
 * path. It receives interactor results as InteractorOutput: failures become view messages, and
 * success hides the loading dialog and opens the success page.
 */
package id.norverio.android.feature.camera.photoPegawai;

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

public final class CameraPhotoPresenter extends BasePresenter<CameraPhotoContract.View> implements CameraPhotoContract.Presenter, CameraPhotoContract.InteractorOutput {

   private CameraPhotoInteractor interactor;
   private AirLocation airLocation;

   private String types;
   private String photoPath;
   private String lokasi;
   private Bitmap photoBitmap;

   private User user;
   private UserRestModel restModel;
   private UserRestModel userRestModel;
   private AsramaRestModel asramaRestModel;
   private final PermissionUtil permissionUtil;
   private PermissionCallback locationPermission;

   private ArrayList<Asrama> data;

   private final Context context;
   private final CameraPhotoContract.View view;

   public CameraPhotoPresenter(Context context, CameraPhotoContract.View view) {
      super();
      this.context = context;
      this.view = view;
      // The presenter registers itself as the interactor's output, so all callbacks come back
      // here.
      this.interactor = new CameraPhotoInteractor(this);
      this.restModel = new UserRestModel(context);
      this.userRestModel = new UserRestModel(context);
      this.asramaRestModel = new AsramaRestModel(context);
      this.permissionUtil = new PermissionUtil(context);
      this.data = new ArrayList<>();
   }


   public final Context getContext() {
      return this.context;
   }

   public final CameraPhotoContract.View getView() {
      return this.view;
   }

   @Override
   public void loadProfile() {
      // Uses userRestModel; restModel is built in the constructor but is not used by these
      // methods.
      this.interactor.callGetProfileAPI(this.context, this.userRestModel);
   }

   @Override
   public void onDestroy() {
      this.interactor.onDestroy();
   }

   @Override
   public void onFailedAPI(int code, String message) {
      this.view.showMessage(code, message);
   }

   @Override
   public void onPresence() {
      // Uploads whatever path setImagePhotoPath last stored; if it was never called, photoPath is
      // null.
      this.interactor.callLoginAPI(this.context, this.userRestModel,this.photoPath);
   }

   @Override
   public void onSuccessGetProfile(List<User> list) {
      // An empty list is reported as code 999 with "Account not found", which the view then shows.
      if (list.isEmpty()) {
         this.onFailedAPI(999, "Account not found");
      } else {
         User user = list.get(0);
         // The user is saved before the view is updated, so a later loadProfile on the interactor
         // returns this user.
         this.interactor.saveUser(user);
         this.view.setProfile(user.getDate(),user.getAbsensi(),user.getFull_name(),user.getLevel(),user.getId_staff(),user.getPhone_number(), user.getEmail(),user.getImg(), user.getLevel() );
      }
   }

   @Override
   public void onSuccessPresence(Absent absent) {
      // Hides the loading dialog before navigating, so it does not stay over the success page.
      this.view.hideLoadingDialog();
      this.view.openSuccessPage(absent);
   }

   @Override
   public void onViewCreated() {
      // Startup consists only of the profile request.
      loadProfile();
   }


   @Override
   public void setImagePhotoPath(String path) {
      this.photoPath = path;
   }

   @Override
   public void uploadImageToServer(Bitmap photoBitmap) {
      // The bitmap is only stored; this method sends nothing to the server.
      this.photoBitmap = photoBitmap;

   }
}
