/*
 * Reports whether the default Bluetooth adapter is on, and opens the system dialog that asks to
 * turn it on.
 */
package id.norverio.android.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

/**
 * Whether Bluetooth is on, and the system request that turns it on.
 */
public final class BluetoothUtil {

    private BluetoothUtil() {
    }

    public static boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, so it counts as off.
        return adapter != null && adapter.isEnabled();
    }

    public static void openBluetooth(Context context) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
