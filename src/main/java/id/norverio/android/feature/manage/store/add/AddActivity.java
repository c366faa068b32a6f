/*
 * Hosts the add-store form. The save button hides the keyboard, shows a loading dialog and passes
 * the four field texts to the presenter's onCheck. The presenter replies through showMessage or
 * through onClose. showMessage either redirects on the session, maintenance or update codes or
 * toasts the text. onClose sets the activity result and finishes.
 */
package id.norverio.android.feature.manage.store.add;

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
 * The new-store form: name, email, phone and address. The presenter checks them and sends the
 * store; the screen then closes with the result it is given.
 */
public final class AddActivity extends BaseActivity<AddPresenter, AddContract.View> implements AddContract.View {

    @Override
    public int createLayout() {
        return R.layout.activity_manage_store_add;
    }

    @Override
    public AddPresenter createPresenter() {
        return new AddPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(v -> {
            hideKeyboard();
            // showMessage closes the loading dialog on every outcome.
            showLoadingDialog();
            // getPresenter may return null, so each use of the presenter here is guarded.
            AddPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(text(R.id.et_name), text(R.id.et_email), text(R.id.et_phone), text(R.id.et_address));
            }
        });
        AddPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    /**
     * Reads an EditText's current text by id; an empty field yields an empty string, not null.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is configured on each resume; its home arrow is handled in
        // onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_add_store));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the form without setting a result, so the caller receives
        // RESULT_CANCELED and the store list does not reload.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its pending work once the screen is destroyed.
        AddPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showMessage(int code, String msg) {
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        // The codes are tested in this order; a toast appears only when the code is none of the
        // three special ones and the message is not null.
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

    @Override
    public void onClose(int code) {
        // Returns the launching intent as the result data; the store list looks only at the code
        // and reloads on RESULT_OK.
        setResult(code, getIntent());
        finish();
    }
}
