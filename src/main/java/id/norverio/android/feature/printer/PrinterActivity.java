/*
 * Lists paired printers in lv_device through PrinterAdapter, and Print passes the selected device
 * to the presenter. The presenter answers through setDevices or showError. These two switch the
 * screen between the device list with Print enabled and the error text with Print disabled.
 */
package id.norverio.android.feature.printer;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * Prints a receipt (the DetailTransaction under "data") on a paired Bluetooth printer: the paired
 * devices are listed, one is picked, Print sends the receipt. When none can be listed the screen
 * says why.
 */
public final class PrinterActivity extends BaseActivity<PrinterPresenter, PrinterContract.View>
        implements PrinterContract.View {

    private PrinterAdapter adapter;

    @Override
    public int createLayout() {
        return R.layout.activity_printer;
    }

    @Override
    public PrinterPresenter createPresenter() {
        return new PrinterPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // The adapter is made before onViewCreated, since the presenter may call setDevices or
        // showError at once.
        adapter = new PrinterAdapter(this);
        ((ListView) findViewById(R.id.lv_device)).setAdapter(adapter);
        ((MaterialButton) findViewById(R.id.btn_print)).setOnClickListener(v -> {
            PrinterPresenter presenter = getPresenter();
            if (presenter != null) {
                // The selection is passed as the adapter reports it; handling a missing choice is
                // left to onPrint.
                presenter.onPrint(adapter.getSelectedDevice());
            }
        });
        PrinterPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_printer));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrinterPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void setDevices(List<BluetoothDevice> devices) {
        findViewById(R.id.tv_error).setVisibility(View.GONE);
        findViewById(R.id.btn_print).setEnabled(true);
        // Clearing first makes each call replace the list instead of adding duplicates.
        adapter.clear();
        adapter.addAll(devices);
    }

    @Override
    public void showError(String message) {
        TextView error = findViewById(R.id.tv_error);
        error.setText(message);
        error.setVisibility(View.VISIBLE);
        // Printing is blocked while the error shows, and the old list is emptied so no stale
        // device can be picked.
        findViewById(R.id.btn_print).setEnabled(false);
        adapter.clear();
    }

    @Override
    public void showMessage(int code, String message) {
        // The code is ignored here, and a null message shows nothing.
        if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }
}
