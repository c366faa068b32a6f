/*
 * Declares the contract for the staff photo screen. The presenter loads the profile and submits a
 * photo path for presence. The interactor performs the profile and upload calls and stores the
 * user locally. Results come back through InteractorOutput as a user list, an Absent record, or an
 * error code and message, and the view then shows the profile, a success page or a message.
 */
package id.norverio.android.feature.camera.photoPegawai;

import android.content.Context;
import android.graphics.Bitmap;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

public interface CameraPhotoContract {
	public interface Interactor extends BaseInteractorImpl {
		void callGetProfileAPI(Context context, UserRestModel restModel);

		/**
		 * Sends the photo stored at photoPath together with the session token, and reports the
		 * Absent result.
		 */
		void callLoginAPI(Context context, UserRestModel restModel, String photoPath);

		String getToken(Context context);

		/**
		 * Returns the user stored locally, or null when none is saved.
		 */
		User loadProfile(Context context);

		void onDestroy();

		void onRestartDisposable();

		void saveUser(User user);
	}

	public interface Presenter extends BasePresenterImpl<View> {
		void loadProfile();

		void onDestroy();

		void onPresence();

		void onViewCreated();

		void setImagePhotoPath(String path);

		/**
		 * Receives a captured bitmap directly, as an alternative to a stored file path.
		 */
		void uploadImageToServer(Bitmap bitmap);
	}

	public interface InteractorOutput extends BaseInteractorOutputImpl {

		void onSuccessGetProfile(List<User> list);

		void onSuccessPresence(Absent absent);

		void onFailedAPI(int code, String message);
	}

	public interface View extends BaseViewImpl {
		void backFinish();

		void openInfo();

		void openSuccessPage(Absent data);

		/**
		 * The nine strings are positional; callers must pass them in exactly this order.
		 */
		void setProfile(String date,String absensi, String fullName, String level, String idStaff, String phoneNumber, String email, String img, String levelName);

		void showMessage(int code, String message);
	}
}
