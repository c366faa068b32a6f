/*
 * Listener contract reporting a Bluetooth error message, a connected socket with its connection
 * state, and power-on or power-off intents.
 */
package id.norverio.android.callback;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;

public interface BluetoothCallback {
    void onError(String message);
    void onConnected(BluetoothSocket socket, int connectionState);
    void onPowerOn(Intent intent);
    void onPowerOff(Intent intent);
}
