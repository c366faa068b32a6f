/*
 * Collects the sign-up form and sends it through RegisterPresenter, which answers through the View
 * methods here. A tap on the currency field asks the presenter for the list. The list comes back
 * through openCurrencies as a bottom dialog, and the pick returns through onItemClicked, which
 * keeps its id in currencyId and shows its label. The register button reads every field as text at
 * that moment and passes the values with currencyId. Results return as onClose, and errors as
 * showMessage.
 */
package id.norverio.android.feature.register;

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

/**
 * Sign-up screen, opened from the login screen: a new office with its first account. The currency
 * is picked from the server's list; the rest is typed.
 */
public final class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterContract.View>
        implements RegisterContract.View, BottomDialog.Listener {
    /**
     * Request code given to the bottom dialog and checked in onItemClicked, so only picks from the
     * currency dialog change currencyId.
     */
    private static final int CODE_CURRENCY = 1;
    /** The id of the picked currency, sent as currency; empty until one is picked. */
    private String currencyId = "";

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.btn_register));
        }
        // The currency field opens a picker instead of taking typed text, and its shown value is
        // set only in onItemClicked.
        findViewById(R.id.et_currency).setOnClickListener(view -> {
            RegisterPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheckCurrency();
            }
        });
        ((MaterialButton) findViewById(R.id.btn_register)).setOnClickListener(view -> {
            // Fields go out as raw strings, with no checks here, so any validation belongs to
            // onCheck. If no currency was picked, currencyId goes out empty.
            hideKeyboard();
            RegisterPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(text(R.id.et_store), currencyId, text(R.id.et_name), text(R.id.et_email),
                        text(R.id.et_phone), text(R.id.et_password), text(R.id.et_address), text(R.id.et_referal),
                        text(R.id.et_typestore), text(R.id.et_decimal));
            }
        });
        // Runs after both listeners are set, so anything the presenter starts on creation finds
        // the view ready.
        RegisterPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    /**
     * Each id must name an EditText in activity_register; any other view fails the cast.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void openCurrencies(String title, List<DialogModel> list, DialogModel selected) {
        BottomDialog dialog = BottomDialog.Companion.newInstance();
        dialog.setData(title, CODE_CURRENCY, list, selected);
        dialog.show(getSupportFragmentManager(), BottomDialog.TAG);
    }

    @Override
    public void onItemClicked(DialogModel data, int type) {
        // Picks from any other dialog code are ignored.
        if (type == CODE_CURRENCY) {
            // The id and the label are kept apart: only the id goes into the request, and the
            // label is only shown. The presenter is also given the whole pick.
            currencyId = data.getId();
            ((TextView) findViewById(R.id.et_currency)).setText(data.getValue());
            RegisterPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.setSelectedCurrency(data);
            }
        }
    }

    @Override
    public void showMessage(int code, String message) {
        // The loading dialog is hidden first in every branch, so no failure leaves it on screen.
        hideLoadingDialog();
        // Three server codes leave this screen, for a login restart, maintenance or an update. Any
        // other code, including 999, shows the message as a toast, and a null message shows
        // nothing.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            CustomExtKt.toast(this, this, message);
        }
    }

    @Override
    public void onClose(int resultCode) {
        // Hands resultCode back to the screen that started this one before closing.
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
        // The presenter is torn down after the activity's own onDestroy has run.
        super.onDestroy();
        RegisterPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
