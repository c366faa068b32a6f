package id.norverio.android.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import id.norverio.android.feature.login.LoginActivity;
import id.norverio.android.feature.main.MainActivity;
import id.norverio.android.feature.maintenance.MaintenanceActivity;
import id.norverio.android.feature.update.UpdateActivity;
import id.norverio.android.utils.AppSession;

/**
 * Base of every screen: sets the layout of createLayout, creates the presenter of createPresenter,
 * then hands over to startingUpActivity. Holds the loading dialog and the moves every screen makes
 * on the server's answers (back to login, to main, maintenance, update).
 */
public abstract class BaseActivity<P, V> extends AppCompatActivity implements BaseViewImpl {
    private P presenter;
    private Dialog loadingDialog;

    public abstract P createPresenter();

    public abstract int createLayout();

    public abstract void startingUpActivity(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        presenter = createPresenter();
        startingUpActivity(savedInstanceState);
    }

    @Nullable
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The session is over (the server no longer knows its key): clears it and starts over at login. */
    @Override
    public void restartLoginActivity() {
        new AppSession().clearSession();
        startAfresh(LoginActivity.class);
    }

    public void restartMainActivity() {
        startAfresh(MainActivity.class);
    }

    public void openMaintenanceActivity() {
        startAfresh(MaintenanceActivity.class);
    }

    public void openUpdateActivity() {
        startAfresh(UpdateActivity.class);
    }

    private void startAfresh(Class<?> screen) {
        hideLoadingDialog();
        startActivity(new Intent(this, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
