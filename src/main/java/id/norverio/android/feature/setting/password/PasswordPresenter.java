/*
 * Checks the three fields in order and stops at the first problem, which it reports with code 999.
 * Otherwise it hands the old and new password to a PasswordInteractor that has this presenter as
 * its output. Server replies arrive in onFailedAPI and onSuccessChangePassword, and a success also
 * closes the view with RESULT_OK.
 */
package id.norverio.android.feature.setting.password;

import android.app.Activity;
import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.user.UserRestModel;

/**
 * Presenter of the change-password screen: checks the three fields, then sends the change. Every
 * outcome goes through showMessage, which also closes the loading dialog the view opened.
 */
public final class PasswordPresenter extends BasePresenter<PasswordContract.View>
        implements PasswordContract.Presenter, PasswordContract.InteractorOutput {
    private final Context context;
    private final PasswordContract.View view;
    private final PasswordInteractor interactor;
    private final UserRestModel restModel;

    public PasswordPresenter(Context context, PasswordContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new PasswordInteractor(this);
        this.restModel = new UserRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final PasswordContract.View getPasswordView() {
        return view;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onCheck(String password, String newPassword, String confirmPassword) {
        // Order matters. A new password "abc" with confirmation "abd" is reported as too short,
        // never as a mismatch.
        if (StringsKt.isBlank(password)) {
            view.showMessage(999, "Password must be filled");
        } else if (StringsKt.isBlank(newPassword)) {
            view.showMessage(999, "New password must be filled");
        } else if (newPassword.length() < 6) {
            view.showMessage(999, "Password minimum 6 characters");
        } else if (!newPassword.equals(confirmPassword)) {
            view.showMessage(999, "Password confirmation does not match");
        } else {
            interactor.callChangePasswordAPI(context, restModel, password, newPassword);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the interactor's pending requests, so no reply reaches a view that is gone.
        interactor.onDestroy();
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }

    @Override
    public void onSuccessChangePassword(String message) {
        // The message is shown before onClose, so the success text reaches the user before the
        // screen closes.
        view.showMessage(200, message);
        view.onClose(Activity.RESULT_OK);
    }
}
