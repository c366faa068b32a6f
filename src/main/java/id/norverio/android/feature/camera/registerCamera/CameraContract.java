package id.norverio.android.feature.camera.registerCamera;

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

/**
 * Groups the roles of the presence photo screen. CameraPresenter implements both Presenter and
 * InteractorOutput, so interactor results come straight back to it.
 */
public interface CameraContract {

    interface View extends BaseViewImpl {

        //menampilkan data profile user
        public void setProfile(String date, String office, String userName, String email, String userId, String phone, String password, String image, String address);

        //menampilakn API Fail
        public void showMessage(int code, String message);

        //menampilkan data absensi ke menu Succes
        public void openSuccessPage(Absent absent);

        //tombol back
        public void backFinish();

        public void openInfo();
    }

    //looking for data profile dan memanggil presenter dari view
    interface Presenter extends BasePresenterImpl<View> {

        /**
         * Starts the profile request as soon as the view exists.
         */
        public void onViewCreated();

        //looking for data profile dan memanggil interactor dari presenter
        public void loadProfile();

        /**
         * Only stores the path. onPresence sends the stored path later, so this must be called
         * before onPresence.
         */
        public void setImagePhotoPath(String photoPath);

        /**
         * Only keeps the bitmap in the presenter. This call sends nothing.
         */
        public void uploadImageToServer(Bitmap bitmap);

        public void onDestroy();

        //dari presenter untuk mengirim absensi
        public void onPresence();
    }

    //melakukan proses jaringan
    interface Interactor extends BaseInteractorImpl {

        //get data token dari shared preference
        public String getToken(Context context);

        //looking for data profile user
        public void callGetProfileAPI(Context context, UserRestModel restModel);

        //mengirim foto presensi ke server
        public void callLoginAPI(Context context, UserRestModel restModel, String imagePath);

        /**
         * Disposes every pending request, so results that arrive after this are not delivered.
         */
        public void onDestroy();

        //memanggil restart Disposable
        public void onRestartDisposable();

        //load profile
        public User loadProfile(Context context);

        //save data user
        public void saveUser(User user);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        /**
         * Receives the raw list. The presenter treats an empty list as a failure with code 999.
         */
        public void onSuccessGetProfile(List<User> list);

        //menampilkan pesan ke user saat terjadi masalah saat download gagal
        public void onFailedAPI(int code, String message);

        //menampilkan menu Success
        public void onSuccessPresence(Absent absent);
    }
}
