package id.norverio.android.feature.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import id.norverio.android.base.BaseInteractorImpl;
import id.norverio.android.base.BaseInteractorOutputImpl;
import id.norverio.android.base.BasePresenterImpl;
import id.norverio.android.base.BaseViewImpl;

import java.util.List;

/**
 * Contract of the printer feature: the interactor gives the session's package and holds the
 * feature's subscriptions.
 */
public interface PrinterContract {

    interface View extends BaseViewImpl {
        /** The paired devices to choose the printer from. */
        void setDevices(List<BluetoothDevice> devices);

        /** Why no printer can be listed (no Bluetooth, Bluetooth off, nothing paired). */
        void showError(String message);

        void showMessage(int code, String message);
    }

    interface Presenter extends BasePresenterImpl<View> {
        void onViewCreated(Intent intent);

        void loadDevices();

        void onPrint(BluetoothDevice device);

        void onDestroy();
    }

    interface Interactor extends BaseInteractorImpl {
        String getUserPaket(Context context);

        void onDestroy();

        void onRestartDisposable();
    }

    interface InteractorOutput extends BaseInteractorOutputImpl {
    }
}
