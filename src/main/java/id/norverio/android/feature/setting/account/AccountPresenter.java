/*
 * Validates and submits the account form, and loads the stored profile for the account screen. The
 * view calls onViewCreated to build the camera-permission callback and push the loaded user into
 * setInfo. It calls setImagePhotoPath to remember the compressed photo, and onCheck on save.
 * onCheck stops at the first failed check and reports it through view.showMessage. Otherwise it
 * passes every field plus the photo path to the interactor, whose outcomes return through
 * onFailedAPI or onSuccessUpdate.
 */
package id.norverio.android.feature.setting.account;

import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.PermissionUtil;

public final class AccountPresenter extends BasePresenter<AccountContract.View> implements AccountContract.Presenter, AccountContract.InteractorOutput {
    private final Context context;
    private final AccountContract.View view;
    private AccountInteractor interactor;
    /**
     * Set by the view after compression; null means no usable photo and is passed to the update
     * call as is.
     */
    private String photoPath;
    private UserRestModel restModel;
    /**
     * Null until onViewCreated runs, so onCheckPhoto depends on that call coming first.
     */
    private PermissionCallback photoPermission;
    private PermissionUtil permissionUtil;

    public AccountPresenter(Context context, AccountContract.View view) {
        super();

        this.context = context;
        this.view = view;
        interactor = new AccountInteractor(this);
        restModel = new UserRestModel(context);
        permissionUtil = new PermissionUtil(context);
    }

    public final Context getContext() {
        return context;
    }

    public final AccountContract.View getAccountView() {
        return view;
    }

    @Override
    public void setImagePhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    public void onCheck(String name, String email, String phone, String address, String tempatlahir, String tgllahir, String tglmulaikerja, String nik, String profinsi, String kabupaten, String kecamatan, String kontakdarurat) {

            // Only name, email and address are required. They are checked in that order and the
            // first failure returns early; the other fields are sent unchecked.
            if (StringsKt.isBlank(name) || name.length() == 0) {
                view.showMessage(999, context.getString(R.string.err_empty_name));
                return;
            } else if (StringsKt.isBlank(email) || email.length() == 0) {
                view.showMessage(999, context.getString(R.string.err_empty_email));
                return;
            } else if (!Helper.INSTANCE.isEmailValid(email)) {
                view.showMessage(999, context.getString(R.string.err_email_format));
                return;
            }else if (StringsKt.isBlank(address) || address.length() == 0) {
                view.showMessage(999, context.getString(R.string.err_empty_address));
                return;
            }
            interactor.callUpdateAPI(context, restModel, name, email, phone, address, tempatlahir, tgllahir, tglmulaikerja, nik, profinsi, kabupaten, kecamatan, kontakdarurat, photoPath);
    }

    @Override
    public void onCheckPhoto() {
        // Uses the callback built in onViewCreated. Its onSuccess opens the image chooser, and
        // onFailed shows the camera permission reason.
        permissionUtil.checkCameraPermission(photoPermission);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String msg) {
        view.showMessage(code, msg);
    }

    @Override
    public void onSuccessUpdate(String message) {
        // The message is shown before the screen closes with -1, which Android defines as
        // RESULT_OK.
        view.showMessage(200, message);
        view.onClose(-1);
    }

    @Override
    public void onViewCreated() {
        photoPermission = new PermissionCallback() {
                @Override
                public void onFailed() {
                    view.showMessage(999, context.getString(R.string.reason_permission_camera));
                }

                @Override
                public void onSuccess() {
                    // Once camera permission is granted, the chooser opens with fixed arguments.
                    view.openImageChooser("YOUR_USER_TOKEN", "http://portal.example/geten/", "direct");
                }
            };

        // The interactor returns the profile directly; a null user leaves the form unfilled.
        User user = interactor.loadProfile(context);
        if (user != null) {
            view.setInfo(user);
        }

    }
}
