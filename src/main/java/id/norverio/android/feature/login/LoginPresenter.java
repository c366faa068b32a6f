/*
 * Runs the login screen: a token that is already stored skips the form, and a login request goes
 * through the interactor, which reports back through onSuccessLogin or onFailedAPI. The interactor
 * and the REST model are made once in the constructor and share this presenter's context. On
 * success the first Login is saved as the session before the view is told, so the view only hears
 * of success once that save has been made.
 */
package id.norverio.android.feature.login;

import android.content.Context;

import kotlin.text.StringsKt;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.user.Login;
import id.norverio.android.models.user.UserRestModel;

import java.util.List;

/**
 * Presenter of the login screen. A session that is already open goes straight on to the main
 * screen; a successful login stores the new session first.
 */
public final class LoginPresenter extends BasePresenter<LoginContract.View>
        implements LoginContract.Presenter, LoginContract.InteractorOutput {
    private final Context context;
    private final LoginContract.View view;
    private final LoginInteractor interactor;
    private final UserRestModel restModel;

    public LoginPresenter(Context context, LoginContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new LoginInteractor(this);
        this.restModel = new UserRestModel(context);
    }

    public final Context getContext() {
        return context;
    }

    public final LoginContract.View getLoginView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        String token = interactor.getToken(context);
        // A token made only of whitespace counts as blank, so the form stays.
        if (token != null && !StringsKt.isBlank(token)) {
            view.showLoginSuccess();
        }
    }

    @Override
    public void onLogin(String email, String password) {
        view.showLoadingDialog();
        interactor.callLoginAPI(context, restModel, email, password);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessLogin(List<Login> list) {
        // Passing null or an empty list is handled as a failure with code 999 and a fixed message,
        // so showLoginSuccess runs only when there is an entry to save.
        if (list == null || list.isEmpty()) {
            onFailedAPI(999, "Login failed");
        } else {
            // Only the first entry is saved. Any further entries are ignored.
            interactor.saveSession(list.get(0));
            view.hideLoadingDialog();
            view.showLoginSuccess();
        }
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showMessage(code, message);
    }
}
