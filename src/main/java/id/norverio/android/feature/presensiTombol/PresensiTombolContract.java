/*
 * Declares the presence screen's roles as nested interfaces. A View shows profile fields, the
 * Asrama list, success pages and messages. A Presenter is what the view calls to send presence, a
 * reason or photo data and to load data. An Interactor performs the presence, reason, Asrama and
 * profile requests and keeps the user in session storage. An InteractorOutput carries each result,
 * or an error code and message, back.
 */
package id.norverio.android.feature.presensiTombol;

import android.content.Context;
import android.graphics.Bitmap;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.asrama.AsramaRestModel;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

public interface PresensiTombolContract {
    interface View extends BaseViewImpl {
        void openSuccessPage(Absent absen);
        void openSuccessReason();
        void openAsramaPage(List<Asrama> asramaList);

        void setProfile(String full_name, String nik, String email, String phone, String birth_place,
                        String birth_date, String gender, String type_religion, String address, String photo );
        void backFinish();
        void openInfo();
        void showMessage(int error_code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void uploadImageToServer(Bitmap bitmap);
        void setImagePhotoPath(String photoPath);

        void onViewCreated();
        void openAsramaPage();
        void loadAsrama();
        void loadProfile();
        void onPresence(String lokasi);
        void onDestroy();
        void sendReason(String alasan);
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * Sends a presence record with position, mock flag, the sixth value and a photo; the
         * implementation names that sixth parameter type.
         */
        void callLoginAPI(Context context, UserRestModel userRestModel,
                          String latitude, String longitude, String mock, String session, String photo);
        void callReasonAPI(Context context, UserRestModel userRestModel,String alasan);
        void callGetAsramaAPI(Context context, AsramaRestModel asramaRestModel);
        void callGetProfileAPI(Context context, UserRestModel userRestModel);
        void onDestroy();
        void saveUser(User user);
        /**
         * Returns the user parsed from session storage, or null when none was saved.
         */
        User loadProfile(Context context);
        String getToken(Context context);
        void onRestartDisposable();

    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessPresence(Absent absent);
        void onSuccessReason();
        void onSuccessGetAsrama(List<Asrama> list);
        /**
         * Receives the profile list; the implementation also stores the first user's full name
         * locally.
         */
        void onSuccessGetProfile(List<User> list);
        void onFailedAPI(int error_code, String message);
    }
}
