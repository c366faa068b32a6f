/*
 * Runs the main screen: on creation it shows the stored user if there is one and selects the home
 * tab. It also keeps the selected bottom-navigation id for the view, which writes it with
 * setSelectedIdMenu and reads it back with getSelectedIdMenu.
 */
package id.norverio.android.feature.main;

import android.content.Context;

import id.norverio.android.R;
import id.norverio.android.base.BasePresenter;
import id.norverio.android.models.user.User;

/**
 * Presenter of the main screen. It remembers the selected bottom-navigation item and opens the
 * home tab at start.
 */
public final class MainPresenter extends BasePresenter<MainContract.View>
        implements MainContract.Presenter, MainContract.InteractorOutput {
    private final Context context;
    private final MainContract.View view;
    private final MainInteractor interactor;
    private int selectedIdMenu;

    public MainPresenter(Context context, MainContract.View view) {
        super();
        this.context = context;
        this.view = view;
        this.interactor = new MainInteractor(this);
        // Starts at the home item, so getSelectedIdMenu has a valid id before the view sets one.
        this.selectedIdMenu = R.id.navigation_home;
    }

    public final Context getContext() {
        return context;
    }

    public final MainContract.View getMainView() {
        return view;
    }

    @Override
    public void onViewCreated() {
        User user = interactor.loadProfile(context);
        // A missing stored user leaves the info views as the layout made them.
        if (user != null) {
            view.setInfo(user);
        }
        // This always selects home on creation, whatever selectedIdMenu holds at that time.
        view.selectMenu(R.id.navigation_home);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
    }

    @Override
    public void setSelectedIdMenu(int id) {
        this.selectedIdMenu = id;
    }

    @Override
    public int getSelectedIdMenu() {
        return selectedIdMenu;
    }
}
