/*
 * Drives the account tab. onViewCreated sets the premium flag and the layout for the level, shows
 * the stored user at once and then requests a fresh profile. A successful fetch saves the first
 * user and refreshes the header, and failures go to the view's showErrorMessage. Logout goes
 * through the interactor, whose onLogoutSuccess callback restarts the login activity.
 */
package id.norverio.android.feature.menu;

import android.app.Activity;

import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.user.User;
import id.norverio.android.models.user.UserRestModel;
import id.norverio.android.network.AppConfig;

import java.util.List;

/**
 * Presenter of the account tab. The premium row follows the stored package ("1" is paid), the
 * other rows follow the stored level; logout clears the session and returns to login.
 */
public final class MenuPresenter extends BasePresenter<MenuContract.View>
        implements MenuContract.Presenter, MenuContract.InteractorOutput {
    private final Activity context;
    private final MenuContract.View view;
    private final MenuInteractor interactor;
    private final UserRestModel restModel;

    public MenuPresenter(Activity context, MenuContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new MenuInteractor(this);
        this.restModel = new UserRestModel(context);
    }

    public final Activity getContext() {
        return context;
    }

    public final MenuContract.View getMenuView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        // equals is called on the literal, so a null package, or any value other than "1", counts
        // as not premium.
        view.onPremium("1".equals(interactor.getUserPaket(context)));
        String level = interactor.getUserLevel(context);
        // Four layouts: master, admin, staff, and any other level, including null.
        if ("master".equals(level)) {
            view.onMasterPage();
        } else if ("admin".equals(level)) {
            view.onAdminPage();
        } else if ("staff".equals(level)) {
            view.onSalesPage();
        } else {
            view.onOtherPage();
        }
        // The stored user shows at once; the server's copy replaces it when it arrives.
        User user = interactor.loadProfile(context);
        if (user != null) {
            view.setProfile(user.getFull_name(), user.getPhone_number(), user.getImg());
        }
        // The fetch starts whether or not a stored user was found.
        loadProfile();
    }

    @Override
    public void loadProfile() {
        interactor.callGetProfileAPI(context, restModel);
    }

    @Override
    public String getPremiumUrl() {
        // The path is appended directly to AppConfig's BASE_URL, with no separator added.
        return AppConfig.INSTANCE.getBASE_URL() + "page/premium.php";
    }

    @Override
    public void onLogout() {
        interactor.onLogout(context);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void onSuccessGetProfile(List<User> list) {
        // A null or empty list leaves the header unchanged, so the stored user shown by
        // onViewCreated stays on screen.
        if (list != null && !list.isEmpty()) {
            User user = list.get(0);
            // The user is saved before the header is updated, so the next onViewCreated shows this
            // copy before its own fetch returns.
            interactor.saveUser(user);
            view.setProfile(user.getFull_name(), user.getPhone_number(), user.getImg());
        }
    }

    @Override
    public void onLogoutSuccess() {
        // Reached only after the interactor has cleared the session.
        view.restartLoginActivity();
    }

    @Override
    public void onFailedAPI(int code, String message) {
        view.showErrorMessage(code, message);
    }
}
