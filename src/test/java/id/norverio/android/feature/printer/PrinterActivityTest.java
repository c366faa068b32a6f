/*
 * Checks the receipt printer screen's messages using Robolectric's shadow Bluetooth adapter, with
 * no server involved. Each test sets whether the adapter is on and which devices are paired, and
 * only then builds the activity. The error helper returns the tv_error text only while that view
 * is visible, and null otherwise. The tests cover Bluetooth being off, no paired device, and one
 * paired device with no choice made yet.
 */
package id.norverio.android.feature.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import id.norverio.android.R;

/** The receipt printer screen: Bluetooth under Robolectric has no printer to reach. */
@RunWith(RobolectricTestRunner.class)
public class PrinterActivityTest {

    /**
     * Runs before each test, so the permission is already granted when any activity is built.
     */
    @Before
    public void allowBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    private static String error(PrinterActivity activity) {
        TextView error = activity.findViewById(R.id.tv_error);
        // Any visibility other than VISIBLE, INVISIBLE included, gives null.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    @Test
    public void saysWhyNoPrinterCanBeChosen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Builds the first activity with the adapter off. The same adapter is then switched on and
        // a second activity is built, so each activity reflects the state at the time it was
        // built.
        shadowOf(adapter).setEnabled(false);
        PrinterActivity off = Robolectric.buildActivity(PrinterActivity.class).setup().get();
        assertEquals("Turn Bluetooth on first", error(off));

        shadowOf(adapter).setEnabled(true);
        PrinterActivity nonePaired = Robolectric.buildActivity(PrinterActivity.class).setup().get();
        assertEquals("No paired Bluetooth printer", error(nonePaired));
        // With nothing paired, the print button stays disabled.
        assertFalse(nonePaired.findViewById(R.id.btn_print).isEnabled());
    }

    @Test
    public void listsPairedDevicesAndAsksForOneBeforePrinting() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // A shadow device with a set address and name, registered as the only bonded device.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:AA:BB");
        shadowOf(printer).setName("RPP02N");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class).setup().get();

        ListView devices = activity.findViewById(R.id.lv_device);
        // One list row for the one bonded device, and no visible error.
        assertEquals(1, devices.getAdapter().getCount());
        assertEquals(null, error(activity));

        // No row has been chosen yet, so printing is refused with a toast.
        activity.findViewById(R.id.btn_print).performClick();
        assertEquals("Choose a printer first", ShadowToast.getTextOfLatestToast());
    }
}
