/*
 * Shows Bluetooth devices as rows with a radio button and keeps a single selection. Clicking a row
 * records its position and device, then redraws the list so that only that row is checked.
 */
package id.norverio.android.feature.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import id.norverio.android.R;

/**
 * Lists Bluetooth devices and keeps track of the one the user selected.
 */
public class PrinterAdapter extends ArrayAdapter<BluetoothDevice> {

    /**
     * -1 means nothing is selected, so getSelected returns -1 and getSelectedDevice returns null
     * until a row is clicked.
     */
    private int selected = -1;
    private BluetoothDevice selectedDevice = null;

    public int getSelected() {
        return selected;
    }

    public BluetoothDevice getSelectedDevice() {
        return selectedDevice;
    }

    public PrinterAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BluetoothDevice device = getItem(position);

        // A recycled row is reused, and its text, check state and click listener are all set again
        // below so they match the current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bluetooth_device, parent, false);
        }

        TextView tvName = convertView.findViewById(R.id.tv_device_name);
        RadioButton cbDevice = convertView.findViewById(R.id.cb_device);

        tvName.setText(device.getName());
        // A row is checked only when its position equals the stored selection, for example only
        // row 2 after row 2 is clicked.
        cbDevice.setChecked(position == selected);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                selectedDevice = device;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
