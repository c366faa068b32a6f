/*
 * Screen for adding a new place by name. Pressing save hides the keyboard, shows a loading dialog
 * and passes the typed text to the presenter's onCheck. The presenter answers through showMessage,
 * which hides the dialog. It then opens the login, maintenance or update screen for their special
 * codes, or toasts the message. The presenter also answers through onClose, which returns a result
 * and finishes.
 */
package id.norverio.android.feature.rumahTangga.tempat.add;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

public final class AddTempatActivity extends BaseActivity<AddTempatPresenter, AddTempatContract.View>
        implements AddTempatContract.View {
    @Override
    public int createLayout() {
        return R.layout.activity_add_tempat;
    }

    @Override
    public AddTempatPresenter createPresenter() {
        // The activity serves as both the Context and the View the presenter reports to.
        return new AddTempatPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // The save listener is attached before the presenter is told the view exists.
        renderView();
        AddTempatPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    private void renderView() {

        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(view -> {
            hideKeyboard();
            // Every outcome of onCheck, whether empty input, success or failure, reaches
            // showMessage, which hides this dialog.
            showLoadingDialog();

            String name = ((EditText) findViewById(R.id.et_name)).getText().toString();
            AddTempatPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(name);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Configured on each resume, so the up button and title are reapplied whenever the screen
        // returns to the foreground.
        setupToolbar();
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(R.string.menu_add_tempat));
            supportActionBar.setElevation(0f);
        }

    }

    @Override
    public void onClose(int status) {
        // Hands back the launching intent with the status; the presenter passes RESULT_OK after a
        // successful add.
        setResult(status, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AddTempatPresenter presenter = getPresenter();
        if (presenter != null) {
            // Lets the presenter dispose the interactor's pending call so no response reaches a
            // finished activity.
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving by the up button sets no result, so the caller receives Android's default
            // RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(int code, String msg) {
        hideLoadingDialog();

        RestException.Companion companion = RestException.Companion;
        // The special codes are checked before the message and take priority; for them the message
        // is not shown.
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, this, msg);
        }

    }
}
