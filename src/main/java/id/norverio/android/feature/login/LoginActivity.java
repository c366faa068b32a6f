/*
 * Login screen that connects its widgets to LoginPresenter and carries out the presenter's
 * replies. startingUpActivity attaches the listeners first and then tells the presenter the view
 * is ready. The login button passes the raw email and password text to onLogin. The presenter
 * answers through showLoginSuccess, showMessage and enableLoginBtn. showMessage turns certain
 * RestException codes into navigation and shows any other non-null message as a toast.
 */
package id.norverio.android.feature.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.forgot.ForgotActivity;
import id.norverio.android.feature.register.RegisterActivity;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

public final class LoginActivity extends BaseActivity<LoginPresenter, LoginContract.View> implements LoginContract.View {

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        LoginPresenter presenter = getPresenter();
        // getPresenter may return null, so each use is guarded and silently skipped when no
        // presenter exists.
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void showLoginSuccess() {
        restartMainActivity();
    }

    @Override
    public void showMessage(int code, String message) {

        // The loading dialog is hidden first for every code, including the codes that navigate
        // away.
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        // The special codes are checked in order: user not found restarts login, then maintenance,
        // then app update. Any other code shows a toast only if the message is non-null, so a null
        // message with an ordinary code shows nothing.
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void openRegisterPage() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void openForgotPage() {
        startActivity(new Intent(this, ForgotActivity.class));
    }

    @Override
    public void enableLoginBtn(boolean isEnable) {
        ((MaterialButton) findViewById(R.id.btn_login)).setEnabled(isEnable);
    }

    private void renderView() {
        ((CheckBox) findViewById(R.id.btn_password)).setOnCheckedChangeListener((button, isChecked) -> {
            // When checked, the password is shown as plain text; when unchecked, it is masked
            // again.
            if (isChecked) {
                ((EditText) findViewById(R.id.et_password))
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((EditText) findViewById(R.id.et_password))
                        .setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        ((MaterialButton) findViewById(R.id.btn_login)).setOnClickListener(view -> {
            // The text is read untrimmed at click time, and all validation is left to the
            // presenter.
            String email = ((EditText) findViewById(R.id.et_email)).getText().toString();
            String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
            LoginPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onLogin(email, password);
            }
        });
        ((TextView) findViewById(R.id.btn_forgot)).setOnClickListener(view -> openForgotPage());
        ((TextView) findViewById(R.id.btn_register)).setOnClickListener(view -> openRegisterPage());

    }


    @Override
    public void onDestroy() {
        // The base class is torn down first, then the presenter gets its own onDestroy to release
        // its resources.
        super.onDestroy();
        LoginPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


}
