package id.norverio.android.feature.chat.addjob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;


import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.job.Job;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;
import java.util.Objects;

/**
 * Shows a form for a job name and a job detail. Tapping save hides the keyboard, shows a loading
 * dialog and hands both texts to the presenter's onCheck. startingUpActivity attaches that
 * listener and then starts the presenter with the launching intent. The presenter reports back
 * through the View methods. openStaff shows a bottom dialog whose selection returns through
 * onItemClicked. showMessage either routes special codes to other screens or shows a toast.
 * onClose returns the created Job to the caller as an activity result.
 */
public final class AddJobActivity extends BaseActivity<AddJobPresenter, AddJobContract.View>
        implements AddJobContract.View, BottomDialog.Listener {

    /**
     * The same dialog instance serves every openStaff call, which lets openStaff check whether it
     * is already on screen.
     */
    private final BottomDialog storeDialog = BottomDialog.Companion.newInstance();

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title and the up button are applied again after returning
        // from another screen.
        setupToolbar();
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Tambah Pekerjaan");
            supportActionBar.setElevation(0.0F);
        }
    }

    private void renderView() {
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(view -> {
            hideKeyboard();
            showLoadingDialog();
            String jobName = ((EditText) findViewById(R.id.et_note)).getText().toString();
            String jobDetail = ((EditText) findViewById(R.id.et_detail)).getText().toString();
            AddJobPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(
                        jobName,
                        jobDetail
                );
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AddJobPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        AddJobPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public AddJobPresenter createPresenter() {
        // The activity acts as both the context and the view for its presenter.
        return new AddJobPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_add_job_chat;
    }

    @Override
    public void setStaffName(String storeName) {
    }

    @Override
    public void openStaff(String title, List<DialogModel> list, DialogModel type) {
        hideLoadingDialog();
        // A call that arrives while the dialog is visible is ignored, so repeated requests do not
        // open the dialog twice.
        if (storeDialog.getDialog() != null) {
            Dialog dialog = storeDialog.getDialog();
            if (Objects.requireNonNull(dialog).isShowing()) {
                return;
            }
        }

        storeDialog.setData(
                title,
                1,
                list,
                type
        );
        storeDialog.show(getSupportFragmentManager(), "storeDialog");
    }

    @Override
    public void showMessage(int code, String message) {
        // The loading dialog is closed for every code before the code is routed.
        hideLoadingDialog();

        RestException.Companion companion = RestException.Companion;
        // The user-not-found, maintenance and update codes each open their own screen and ignore
        // the message. Any other code shows the message as a toast, or nothing when the message is
        // null.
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
    public void onItemClicked(DialogModel data, int position) {
        AddJobPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.setSelectedStaff(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClose(Job data) {
        Intent intent = getIntent();
        // The Job is put on the launching intent under "data" and returned with RESULT_OK, so the
        // caller reads it from its activity result.
        intent.putExtra("data", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button closes the screen, and the superclass still gets the item afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
