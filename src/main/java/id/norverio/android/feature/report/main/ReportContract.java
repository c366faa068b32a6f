/*
 * Defines the view, presenter, interactor and interactor-output roles of the report menu screen.
 * The presenter reads session data through the interactor and drives navigation through the view.
 * The output interface adds no callbacks of its own.
 */
package id.norverio.android.feature.report.main;

import android.content.Context;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface ReportContract {

    /**
     * Navigation targets the presenter may call on the activity.
     */
    interface View extends BaseViewImpl {
        void openListAttPage();
        void openReportPage();
        void openWebviewPage(@NotNull String title, @NonNull String url);
    }

    /**
     * getToken returns the session token used as the "data" extra for month screens.
     */
    interface Presenter extends BasePresenterImpl<View> {
        String getToken();
        void onViewCreated();
        void onDestroy();
    }

    /**
     * Each getter reads one session value through a Context.
     */
    interface Interactor extends BaseInteractorImpl {
        String getToken(@NonNull Context context);
        String getUserLevel(@NonNull Context context);
        String getUserPaket(@NonNull Context context);
        void onRestartDisposable();
        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
    }
}
