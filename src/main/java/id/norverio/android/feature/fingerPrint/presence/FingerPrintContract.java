package id.norverio.android.feature.fingerPrint.presence;

import android.content.Context;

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
 * Contract of the fingerprint presence screen: the location list, the presence sent after a
 * successful fingerprint match, and the reason asked for a late presence.
 */
public interface FingerPrintContract {
    interface View extends BaseViewImpl {
        void backFinish();

        void setProfile(String name, String id, String nip, String department, String position,
                        String join, String startTime, String endTime, String image);

        void openAsramaPage(List<Asrama> list);

        void openInfo();

        void openSuccessPage(Absent absent);

        void openSuccessReason();

        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void openAsramaPage();

        /**
         * idAsrama is the picked presence location; it is sent as the presence type.
         */
        void onPresence(String idAsrama);

        void sendReason(String alasan);
    }

    interface Interactor extends BaseInteractorImpl {
        void callGetAsramaAPI(Context context, AsramaRestModel restModel);

        void callGetProfileAPI(Context context, UserRestModel restModel);

        /**
         * finger is the device token that the fingerprint registration sent to the server.
         */
        void callPresenceAPI(Context context, UserRestModel restModel, String latitude, String longitude,
                             String mock, String type, String finger, String photo);

        void callReasonAPI(Context context, UserRestModel restModel, String alasan);

        String getDeviceToken(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        void onSuccessGetAsrama(List<Asrama> list);

        void onSuccessGetProfile(List<User> list);

        void onSuccessPresence(Absent absent);

        void onSuccessReason();

        void onFailedAPI(int code, String message);
    }
}
