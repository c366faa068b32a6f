/*
 * Runs the add-job screen. It collects a note and a detail from two text fields and a staff choice
 * from a bottom-sheet picker, then hands them to AddJobPresenter. Click listeners are attached in
 * renderView at startup. The presenter answers through the View methods to open the picker, show
 * the chosen name, report errors or close the screen. One BottomDialog instance is reused for
 * every opening of the picker.
 */
package id.norverio.android.feature.manageJob.addjob.add;

import android.app.Dialog;
import android.content.Intent;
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

public final class AddJobActivity extends BaseActivity<AddJobPresenter, AddJobContract.View>
        implements AddJobContract.View, BottomDialog.Listener {

    /**
     * Created once with the activity. openStaff inspects its current Dialog so a tap while the
     * picker is already visible does nothing.
     */
    private final BottomDialog storeDialog = BottomDialog.Companion.newInstance();

    /**
     * Called from onResume, so the title, up button and flat elevation are applied again every
     * time the screen returns to the foreground.
     */
    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Add Job");
            supportActionBar.setElevation(0.0F);
        }
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Listeners are attached before the presenter is told the view exists, so the buttons work
        // from the first frame.
        renderView();
        AddJobPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public int createLayout() {
        return R.layout.activity_add_job;
    }

    @Override
    public AddJobPresenter createPresenter() {
        return new AddJobPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the interactor's pending requests, so no result is delivered to a destroyed
        // screen.
        AddJobPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    private void renderView() {
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(view -> {
            // The loading dialog appears before validation runs. Validation failures come back
            // through showMessage, which hides it again.
            hideKeyboard();
            showLoadingDialog();
            String note = ((EditText) findViewById(R.id.et_note)).getText().toString();
            String detail = ((EditText) findViewById(R.id.et_detail)).getText().toString();
            AddJobPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(note, detail);
            }
        });

        ((TextView) findViewById(R.id.et_staff)).setOnClickListener(view -> {
            AddJobPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheckStore();
            }
        });
    }

    @Override
    public void onItemClicked(DialogModel data, int position) {
        AddJobPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setSelectedStaff(data);
        }
    }

    @Override
    public void onClose(int response) {
        // On a successful save the presenter passes RESULT_OK. The launching intent is returned
        // unchanged as the result data.
        setResult(response, getIntent());
        finish();
    }

    @Override
    public void openStaff(String title, List<DialogModel> list, DialogModel staff) {
        // Hidden here as well, because this can follow a staff fetch.
        hideLoadingDialog();
        // do not open the picker twice
        if (storeDialog.getDialog() != null) {
            Dialog dialog = storeDialog.getDialog();
            if (dialog.isShowing()) {
                return;
            }
        }
        storeDialog.setData(title, 1, list, staff);
        storeDialog.show(getSupportFragmentManager(), "storeDialog");
    }

    @Override
    public void showMessage(int status, String msg) {
        // Every error path clears the loading dialog before deciding what to do.
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        // Session, maintenance and update codes navigate away instead of showing text. Any other
        // status, including the 999 the presenter uses for validation, shows msg as a toast. A
        // null msg shows nothing.
        if (status == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (status == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (status == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public void setStaffName(String value) {
        ((TextView) findViewById(R.id.et_staff)).setText(value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen without setting a result, then still lets the superclass handle
        // the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }
}
