/*
 * Drives a change-password screen: on save it masks the keyboard, shows a loading dialog and hands
 * the current, new and confirmation passwords to the presenter, which later answers through
 * showMessage or onClose. Both callbacks end the loading state, showMessage by hiding the dialog
 * and onClose by finishing the activity. Three checkboxes toggle plain or masked display of their
 * matching fields. The presenter is created with this activity and released in onDestroy.
 */
package id.norverio.android.feature.setting.password;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

public final class PasswordActivity extends BaseActivity<PasswordPresenter, PasswordContract.View> implements PasswordContract.View {
    @Override
    public void onDestroy() {
        // The presenter may not exist yet, so it is released only when getPresenter returns one.
        super.onDestroy();
        PasswordPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void startingUpActivity(Bundle bundle) {
        // Listeners are wired before the presenter is told the view exists, so any callback it
        // triggers finds a ready screen.
        renderView();
        PasswordPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public void showMessage(int i, String str) {
        // Every reply from the presenter first clears the loading dialog opened in onSaveClick,
        // even when the code leads to another screen.
        hideLoadingDialog();
        if (i == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (i == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (i == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (str != null) {
            CustomExtKt.toast(this, this, str);
        }
    }

    @Override
    public void onClose(int i) {
        // The given code becomes the result code, and the intent that started this activity is
        // sent back as the result data.
        setResult(i, getIntent());
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up button closes the screen, yet the item still goes to the superclass, whose
            // return value is passed on.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up on every resume, not only when the activity is first created.
        setupToolbar();
    }

    @Override
    public PasswordPresenter createPresenter() {
        // The activity is passed twice, once in each constructor slot.
        return new PasswordPresenter(this, this);
    }

    private final void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(R.string.change_password));
            supportActionBar.setElevation(0.0f);
        }
    }

    /**
     * Binds the save button and one checkbox per password field; each lambda forwards to a static
     * handler together with this activity.
     */
    private final void renderView() {
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(view -> onSaveClick(this, view));
        ((CheckBox) findViewById(R.id.btn_password)).setOnCheckedChangeListener((compoundButton, z) -> onShowPasswordChanged(this, compoundButton, z));
        ((CheckBox) findViewById(R.id.btn_new_password)).setOnCheckedChangeListener((compoundButton, z) -> onShowNewPasswordChanged(this, compoundButton, z));
        ((CheckBox) findViewById(R.id.btn_confirm_password)).setOnCheckedChangeListener((compoundButton, z) -> onShowConfirmPasswordChanged(this, compoundButton, z));
    }

    /**
     * Fields are read as raw text with no trimming or checks here; validation is left to the
     * presenter's onCheck.
     */
    private static final void onSaveClick(PasswordActivity passwordActivity, View view) {
        passwordActivity.hideKeyboard();
        passwordActivity.showLoadingDialog();
        String password = ((EditText) passwordActivity.findViewById(R.id.et_password)).getText().toString();
        String newPassword = ((EditText) passwordActivity.findViewById(R.id.et_new_password)).getText().toString();
        String confirmPassword = ((EditText) passwordActivity.findViewById(R.id.et_confirm_password)).getText().toString();
        PasswordPresenter presenter = passwordActivity.getPresenter();
        if (presenter != null) {
            presenter.onCheck(password, newPassword, confirmPassword);
        }
    }

    private static final void onShowPasswordChanged(PasswordActivity passwordActivity, CompoundButton compoundButton, boolean z) {
        // Checked shows the text in plain form via HideReturnsTransformationMethod, unchecked
        // masks it again; the other two handlers follow the same rule for their own fields.
        if (z) {
            ((EditText) passwordActivity.findViewById(R.id.et_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ((EditText) passwordActivity.findViewById(R.id.et_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private static final void onShowNewPasswordChanged(PasswordActivity passwordActivity, CompoundButton compoundButton, boolean z) {
        if (z) {
            ((EditText) passwordActivity.findViewById(R.id.et_new_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ((EditText) passwordActivity.findViewById(R.id.et_new_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private static final void onShowConfirmPasswordChanged(PasswordActivity passwordActivity, CompoundButton compoundButton, boolean z) {
        if (z) {
            ((EditText) passwordActivity.findViewById(R.id.et_confirm_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ((EditText) passwordActivity.findViewById(R.id.et_confirm_password)).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
