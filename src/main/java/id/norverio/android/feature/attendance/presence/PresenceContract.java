/*
 * Sets the four roles of the attendance screen: View is implemented by PresenceActivity, Presenter
 * by PresencePresenter, Interactor does the API and storage work, and InteractorOutput receives
 * its results. Events go from the View to the Presenter and on to Interactor calls. The
 * InteractorOutput callbacks then lead the Presenter back to View methods.
 */
package id.norverio.android.feature.attendance.presence;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

public interface PresenceContract {

    public interface View extends BaseViewImpl {

        void loadPhoto(String path);

        void loadProfile();

        void openImageChooser(String user, String domain, String source);

        void openInfo();

        void openScanPage();

        void openSuccessPage(Absent list);

        void openSuccessReason();

        void setInfo(User user);

        void setProfile(String nik, String nama, String toko, String bulan, String type, String tipe, String hari, String magang, String date);

        /**
         * The activity compares code with the RestException codes before it shows msg.
         */
        void showMessage(int code, String msg);
    }

    public interface Presenter extends BasePresenterImpl<View> {

        void loadProfile();

        void onCheck();

        void onCheckPhoto();

        void onDestroy();

        void onPresence(String photoUri);

        void onViewCreated();

        void searchByBarcode(String data);

        void sendReason(String reason);

        /**
         * A null path means there is currently no usable photo.
         */
        void setImagePhotoPath(String path);
    }

    public interface Interactor extends BaseInteractorImpl {

        void callGetProfileAPI(Context context, UserRestModel list);

        /**
         * Sends the store, person and attendance identifiers, the type and the photo path together
         * with the user model in one call.
         */
        void callLoginAPI(Context context, UserRestModel list, String store, String personId, String attendanceId, String type, String photoUri);

        void callReasonAPI(Context context, UserRestModel list, String reason);

        String getToken(Context context);

        User loadProfile(Context context);

        void onDestroy();

        void onRestartDisposable();

        void saveUser(User user);
    }

    public interface InteractorOutput extends BaseInteractorOutputImpl {

        /**
         * Its code and message pair has the same shape as View.showMessage, which routes it.
         */
        void onFailedAPI(int code, String msg);

        void onSuccessGetProfile(List<User> user);

        void onSuccessPresence(Absent list);

        void onSuccessReason();
    }
}
