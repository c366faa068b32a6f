package id.norverio.android.feature.main;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;
import id.norverio.android.models.user.User;

/**
 * Contract of the main screen: the bottom navigation and the stored user.
 */
public interface MainContract {

    interface View extends BaseViewImpl {
        void setInfo(User user);

        void openChatPage();

        /**
         * Selects the bottom-navigation item id, which switches the content to that tab.
         */
        void selectMenu(int id);

        void showErrorMessage(int code, String msg);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated();

        void onDestroy();

        void setSelectedIdMenu(int id);

        int getSelectedIdMenu();
    }

    interface Interactor extends BaseInteractorImpl {
        /**
         * The user stored at login, or null when none is stored.
         */
        User loadProfile(Context context);

        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
    }
}
