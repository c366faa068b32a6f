/*
 * Screen for adding one activity entry: the user types a detail, picks an attendance type from a
 * bottom dialog and saves. Clicks are handed to ActivityPresenter, which fetches the type list on
 * first open, checks the input and calls the add API. The presenter answers through this view by
 * filling in the picked name, showing the picker, showing a message or closing the screen with a
 * result. A loading dialog is shown on save and hidden when the picker opens or a message arrives.
 */
package id.norverio.android.feature.activity.precense;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.models.DialogModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

public final class ActivityActivity extends BaseActivity<ActivityPresenter, ActivityContract.View>
        implements ActivityContract.View, BottomDialog.Listener {

    private final int CODE_OPEN_CHOOSE_EVENT = 1005;

    /**
     * One picker instance serves the whole screen; openStaff refills it with setData before each
     * show.
     */
    private final BottomDialog storeDialog = BottomDialog.Companion.newInstance();

    @Override
    public int createLayout() {
        return R.layout.activity_add_activity;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        ActivityPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    private void renderView() {
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(view -> {
            // The loading dialog is shown before the presenter validates. A failed check reaches
            // showMessage, which hides the dialog again.
            hideKeyboard();
            showLoadingDialog();
            String message = ((EditText) findViewById(R.id.et_detail)).getText().toString();
            ActivityPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(message);
            }
        });
        ((TextView) findViewById(R.id.et_event)).setOnClickListener(view -> {
            ActivityPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheckStore();
            }
        });
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(R.string.lbl_add_attandance));
            supportActionBar.setElevation(0.0F);
        }
    }

    @Override
    public void setStaffName(String value) {
        ((TextView) findViewById(R.id.et_event)).setText(value);
    }

    @Override
    public void openStaff(String title, List<DialogModel> list, DialogModel selected) {
        hideLoadingDialog();
        // Stops a second show while the picker is already on screen, for example when a fetch
        // result arrives after a repeated tap.
        if (storeDialog.getDialog() != null) {
            Dialog dialog = storeDialog.getDialog();
            if (dialog.isShowing()) return;
        }
        storeDialog.setData(title, 1, list, selected);
        storeDialog.show(getSupportFragmentManager(), "storeDialog");
    }

    @Override
    public void onClose(int result) {
        // The calling screen receives the code with this screen's own intent as data, for example
        // RESULT_OK after a successful add.
        setResult(result, getIntent());
        finish();
    }


    @Override
    public void onItemClicked(DialogModel data, int dialogeType) {
        ActivityPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setSelectedStaff(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showMessage(int code, String message) {
        // Any message ends a pending load, whether the code sends the user elsewhere or only shows
        // a toast.
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        // Three codes from RestException leave this screen's flow: user not found restarts login,
        // and maintenance and update each open their own screen. Any other code only toasts a
        // non-null message, for example 999 with a validation text.
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else {
            if (message != null)
                CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set on every resume, so the title and the up arrow are applied again when
        // the screen returns.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The presenter then disposes its pending requests, so their callbacks stop after the
        // screen is destroyed.
        super.onDestroy();
        ActivityPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

}
