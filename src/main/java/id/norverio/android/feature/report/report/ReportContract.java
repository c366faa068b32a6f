/*
 * Defines the roles of the report detail screen. The presenter receives the launching Intent and
 * fills the view with totals, user info, store info and a premium flag. It handles share and
 * download requests. The view exposes its scroll container for those actions. The interactor reads
 * the user's package from the session and manages RxJava subscriptions. The output reports failed
 * API calls with a code and message, which the view's showMessage handles by code.
 */
package id.norverio.android.feature.report.report;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import org.jetbrains.annotations.NotNull;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

public interface ReportContract {

    /**
     * setDetail accepts null for each total, and the view shows 0 for it.
     */
    interface View extends BaseViewImpl {
        void showMessage(int code, @Nullable String message);
        void setDetail(@Nullable String visit, @Nullable String late, @Nullable String leave, @Nullable String extra,
                       @Nullable String assign, @Nullable String process, @Nullable String finish, @Nullable String ontimeHTML, @Nullable String permit);
        /**
         * jabatan is shown upper-cased by the view.
         */
        void setInfo(@NotNull String displayName, @NotNull String jabatan, @NotNull String date);
        void setStore(@NotNull String storeName, @NotNull String storeAddress, @NotNull String date);
        /**
         * true hides the "powered by" label.
         */
        void onPremiumPage(boolean isPremium);
        /**
         * Must return a non-null scroll container.
         */
        @NotNull NestedScrollView getParentLayout();
    }

    /**
     * onViewCreated takes the Intent that started the view.
     */
    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(@NotNull Intent data);
        void setData();
        void onCheckShare();
        void onCheckDownload();
        void onDestroy();
    }

    /**
     * Reads the user's package from the session and controls the subscription container.
     */
    interface Interactor extends BaseInteractorImpl {
        String getUserPaket(@NonNull Context context);
        void onRestartDisposable();
        void onDestroy();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
        /**
         * Carries the same code and message pair that the view's showMessage accepts.
         */
        void onFailedAPI(int code, @Nullable String message);
    }
}
