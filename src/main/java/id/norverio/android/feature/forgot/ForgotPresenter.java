/*
 * Validates the forgot-password input and relays results between the view and ForgotInteractor.
 * onCheck refuses blank text locally with code 999; otherwise it shows the loading dialog and
 * sends the trimmed text. Success shows the server's message with code 200 and then closes the
 * view with RESULT_OK; failure passes the code and message through.
 */
package id.norverio.android.feature.forgot;

import android.app.Activity;
import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.user.UserRestModel;

/**
 * Presenter of the forgot-password screen: a blank field is refused before any request; the
 * server's answer is shown, and a sent link closes the screen.
 */
public final class ForgotPresenter extends BasePresenter<ForgotContract.View>
        implements ForgotContract.Presenter, ForgotContract.InteractorOutput {
    private final Context context;
    private final ForgotContract.View view;
    private final ForgotInteractor interactor;
    private final UserRestModel restModel;

    public ForgotPresenter(Context context, ForgotContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new ForgotInteractor(this);
        this.restModel = new UserRestModel(context);
    }

    @Override
    public void onCheck(String email) {
        // Kotlin isBlank is true both for an empty string and for whitespace only, such as "   ",
        // so no request is made for either.
        if (StringsKt.isBlank(email)) {
            view.showMessage(999, context.getString(R.string.err_empty_email));
            return;
        }
        view.showLoadingDialog();
        interactor.callForgotAPI(context, restModel, email.trim());
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessAPI(String message) {
        // The message is shown before onClose, so the toast appears as the screen finishes.
        view.showMessage(200, message);
        view.onClose(Activity.RESULT_OK);
    }

    @Override
    public void onFailedAPI(int code, String message) {
        // The code is passed unchanged, so the view can route special server codes.
        view.showMessage(code, message);
    }
}
