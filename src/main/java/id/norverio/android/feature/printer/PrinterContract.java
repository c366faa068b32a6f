package id.norverio.android.feature.printer;

import android.content.Context;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;

/**
 * Contract of the printer feature: the interactor gives the session's package and holds the
 * feature's subscriptions.
 */
public interface PrinterContract {

    interface Interactor extends BaseInteractorImpl {
        String getUserPaket(Context context);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
    }
}
