/*
 * Connects the fingerprint registration screen to its interactor. onRegister shows the loading
 * dialog and starts the request with the device token from the session, and the interactor's
 * result comes back through the InteractorOutput methods, which this presenter implements itself.
 */
package id.norverio.android.feature.fingerPrint.registerFingerprint;

import android.content.Context;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.user.UserRestModel;

/**
 * Presenter of the fingerprint registration screen.
 */
public final class FingerPrintPresenter extends BasePresenter<FingerPrintContract.View>
        implements FingerPrintContract.Presenter, FingerPrintContract.InteractorOutput {

    private final Context context;
    private final FingerPrintContract.View view;
    private final FingerPrintInteractor interactor;
    private final UserRestModel userRestModel;

    public FingerPrintPresenter(Context context, FingerPrintContract.View view) {
        super();
        this.context = context;
        this.view = view;
        // The presenter passes itself as the interactor's output, so results arrive in
        // onSuccessRegister and onFailedAPI.
        interactor = new FingerPrintInteractor(this);
        userRestModel = new UserRestModel(context);
    }

    @Override
    public void onRegister() {
        // The loading dialog opened here is hidden in onSuccessRegister before the success page
        // opens.
        view.showLoadingDialog();
        interactor.callRegisterAPI(context, userRestModel, interactor.getDeviceToken(context));
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessRegister() {
        view.hideLoadingDialog();
        view.openSuccessPage();
    }

    @Override
    public void onFailedAPI(int code, String message) {
        // The code and message are passed on unchanged, so the view decides how to handle each
        // code.
        view.showMessage(code, message);
    }
}
