package id.norverio.android.feature.setting.account;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;

/**
 * Contract of the profile screen: the stored user fills the form, Save sends it with an optional
 * photo.
 */
public interface AccountContract {

    interface View extends BaseViewImpl {
        void loadPhoto(String path);

        void onClose(int resultCode);

        void openImageChooser(String user, String domain, String source);

        void setInfo(User user);

        void showMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void setImagePhotoPath(String photoPath);

        void onCheck(String name, String email, String phone, String address, String tempatlahir, String tgllahir,
                     String tglmulaikerja, String nik, String profinsi, String kabupaten, String kecamatan,
                     String kontakdarurat);

        void onCheckPhoto();

        void onDestroy();

        void onViewCreated();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * photoPath may be null: the request then carries no photo.
         */
        void callUpdateAPI(Context context, UserRestModel restModel, String name, String email, String phone,
                           String address, String tempatlahir, String tgllahir, String tglmulaikerja, String nik,
                           String profinsi, String kabupaten, String kecamatan, String kontakdarurat,
                           String photoPath);

        /**
         * The user stored at login or by the last profile load, or null.
         */
        User loadProfile(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * code is the RestException code, or 999 for any other failure.
         */
        void onFailedAPI(int code, String msg);

        void onSuccessUpdate(String message);
    }
}
