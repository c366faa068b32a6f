package id.norverio.android.feature.camera.presence;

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

/**
 * Groups the roles of the presence camera screen. CameraPresenter implements both Presenter and
 * InteractorOutput, so results from the interactor come straight back to it.
 */
public interface CameraContract {

    interface View extends BaseViewImpl {

        void openInfo();
        void backFinish();
        void openSuccessReason();
        void openSuccessPage(Absent list);
        void openAsramaPage(List<Asrama> list);
        /**
         * Takes nine strings in this fixed order. The presenter passes the user level both fourth
         * and last.
         */
        void setProfile(String date, String absensi, String fullName, String level, String idStaff, String phone, String email, String img, String level2);
        void showMessage(int code, String msg);

    }

    interface Presenter extends BasePresenterImpl<View> {

        void openAsramaPage();

        /** setup view */
        void onViewCreated();
        /** load profile from API anyway */
        void loadProfile();
        /** load asrama from API */
        void loadAsrama();
        void sendReason(String alasan);
        void setImagePhotoPath(String path);
        void uploadImageToServer(Bitmap bitmap);
        /**
         * Stores the type and starts the location permission check. The presence request is only
         * sent once a location fix arrives.
         */
        void onPresence(String type);
        /**  method untuk destroy api call  */
        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {

        void onDestroy();
        /**
         * method untuk call API dari presenter
         */
        void callLoginAPI(Context context, UserRestModel restModel, String latitude, String longitude, String mock, String type, String selfiePhotoPath);

        void callReasonAPI(Context context, UserRestModel restModel, String alasan);

        /** API for getting profile */
        void callGetProfileAPI(Context context, UserRestModel restModel);

        void callGetAsramaAPI(Context context, AsramaRestModel restModel);
        /**
         * get session token
         */
        String getToken(Context context);

        void saveUser(User user);

        /**
         * Cancels pending calls but, unlike onDestroy, leaves the interactor able to start new
         * ones.
         */
        void onRestartDisposable();

        /**
         * Returns null when no user has been saved yet.
         */
        User loadProfile(Context context);
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {

        /**
         *  method untuk capture response API presence
         *  @param response contain data was returned from API
         *  */
        void onSuccessPresence(Absent response);

        /**
         * capture response API reason redirect to success page
         */
        void onSuccessReason();

        /**
         *  method untuk capture response API get profile
         *  @param response contain data was returned from API
         *  */
        void onSuccessGetProfile(List<User> response);

        /**
         *  method untuk capture response API get asrama
         *  @param response contain data was returned from API
         *  */
        void onSuccessGetAsrama(List<Asrama> response);

        /**
         * Code 999 marks failures without a server code: non-REST errors, denied location and an
         * empty profile list.
         */
        void onFailedAPI(int code, String msg);
    }

}
