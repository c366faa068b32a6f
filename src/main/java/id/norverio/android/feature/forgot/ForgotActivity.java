/*
 * Forgot-password screen. The send button hides the keyboard and hands the typed text to the
 * presenter, which checks it and calls the server. Results come back through showMessage and
 * onClose: special server codes open the login, maintenance or update screens, any other message
 * is shown as a toast, and a successful send closes the screen with a result.
 */
package id.norverio.android.feature.forgot;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

/**
 * Forgot-password screen, opened from the login screen: one field for the account's email or
 * phone number and a send button.
 */
public final class ForgotActivity extends BaseActivity<ForgotPresenter, ForgotContract.View>
        implements ForgotContract.View {

    @Override
    public ForgotPresenter createPresenter() {
        // The activity is both the context and the view of its presenter.
        return new ForgotPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_forgot;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_forgot));
        }
        ((MaterialButton) findViewById(R.id.btn_send)).setOnClickListener(view -> {
            // The keyboard is hidden before the request, so it does not cover the toast or the
            // loading dialog.
            hideKeyboard();
            ForgotPresenter presenter = getPresenter();
            // getPresenter may return null, so the tap is ignored in that case.
            if (presenter != null) {
                // The raw text is passed on; the presenter checks it for blankness and trims it.
                presenter.onCheck(((EditText) findViewById(R.id.et_email)).getText().toString());
            }
        });
    }

    @Override
    public void showMessage(int code, String message) {
        // Every result closes the loading dialog first, whether it ends in a redirect or a toast.
        hideLoadingDialog();
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            // Any other code, such as 200 on success or 999 for a blank field, only shows the
            // message.
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void onClose(int resultCode) {
        // The result code set here is delivered to the screen that started this one.
        setResult(resultCode);
        finish();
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
        // The presenter disposes its pending request, so no callback reaches this finished
        // activity.
        super.onDestroy();
        ForgotPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
