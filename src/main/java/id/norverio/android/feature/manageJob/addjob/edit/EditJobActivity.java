/*
 * Hosts the job edit form and passes user actions to an EditJobPresenter made by createPresenter.
 * On start-up the form listeners are wired first, and then the presenter reads the launching
 * intent and fills the note, detail and staff fields through setStaff and setStaffName. The save
 * button sends the typed note and detail to the presenter's onCheck. Tapping the staff field asks
 * the presenter for a list, which openStaff shows in a bottom dialog, and a pick there goes back
 * through setSelectedStore. Outcomes come back through showMessage, or through onClose, which
 * hands the result to the calling screen and finishes.
 */
package id.norverio.android.feature.manageJob.addjob.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.job.Job;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;

import java.util.List;

/**
 * Screen for editing a job.
 */
public final class EditJobActivity extends BaseActivity<EditJobPresenter, EditJobContract.View>
        implements EditJobContract.View, BottomDialog.Listener {

    /**
     * One dialog instance is kept for the screen's lifetime, so openStaff can check whether it is
     * already on screen before showing it again.
     */
    private final BottomDialog staffDialog = BottomDialog.Companion.newInstance();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClose(final int resultCode, @Nullable final Job data) {
        // The intent that launched this screen is reused as the result. The edited job is attached
        // under the "data" key only for RESULT_OK, so a cancel or failure returns the intent
        // without that extra.
        final Intent output = getIntent();
        if (RESULT_OK == resultCode)
            output.putExtra("data", data);
        setResult(resultCode, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter can be absent, so its cleanup runs only when one exists.
        if (null != getPresenter())
            getPresenter().onDestroy();
    }

    @Override
    public void onItemClicked(@NotNull final DialogModel data, final int viewId) {
        // The row picked in the staff dialog becomes the presenter's new selection; viewId is not
        // used.
        final EditJobPresenter presenter = getPresenter();

        if (null != presenter) presenter.setSelectedStore(data);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull final MenuItem item) {
        // The up arrow closes the screen without setting a result itself, so the caller gets any
        // result set earlier or, failing that, the platform's default of canceled.
        if (android.R.id.home == item.getItemId())
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NotNull final String[] permissions,
                                           @NotNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar is configured on every resume rather than once at creation.
        setupToolbar();
    }

    @Override
    public void setStaff(@Nullable final String note, @Nullable final String detail) {

        // Null values leave the current field text as it is, so the presenter can fill one field
        // without clearing the other.
        if (null != note) ((EditText)findViewById(R.id.et_note)).setText(note);
        if (null != detail) ((EditText)findViewById(R.id.et_detail)).setText(detail);
    }

    @Override
    public void setStaffName(@Nullable final String name) {

        if (null != name) ((TextView)findViewById(R.id.et_staff)).setText(name);

    }

    @Override
    public void openStaff(@NotNull final String title, @NotNull final List<DialogModel> list,
                          @Nullable final DialogModel selected) {
        // The loading dialog started by the staff tap is closed before the list appears.
        hideLoadingDialog();

        // Taps while the dialog is already showing are ignored, so the same fragment is never
        // shown twice at once.
        if (null != staffDialog.getDialog() && staffDialog.getDialog().isShowing())
            return;

        staffDialog.setData(title, 1, list, selected);
        staffDialog.show(getSupportFragmentManager(), "staffDialog");
    }

    @Override
    public void showMessage(final int code, @Nullable final String message) {
        // Any message ends the loading state started by the save button or the staff tap.
        hideLoadingDialog();

        // The session, maintenance and update codes send the user to another screen and show no
        // toast. Any other code shows the message, if there is one.
        if (RestException.Companion.getCODE_USER_NOT_FOUND() == code)
            restartLoginActivity();
        else if (RestException.Companion.getCODE_MAINTENANCE() == code)
            openMaintenanceActivity();
        else if (RestException.Companion.getCODE_UPDATE_APP() == code)
            openUpdateActivity();
        else if (null != message)
            CustomExtKt.toast(this, this, message);
    }

    @Override
    public void startingUpActivity(@Nullable final Bundle savedInstanceState) {
        // Listeners are set before the presenter reads the intent, so the form responds to taps by
        // the time its fields are filled.
        renderView();

        final EditJobPresenter presenter = getPresenter();
        if (null != presenter)
            presenter.onViewCreated(getIntent());
    }

    @NotNull
    @Override
    public EditJobPresenter createPresenter() {
        return new EditJobPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_edit_job;
    }

    private void renderView() {
        // Save button: validate and submit the form
        findViewById(R.id.btn_save).setOnClickListener(view -> {
            // The keyboard is hidden and the loading dialog is shown before the presenter check
            // runs; showMessage hides the dialog again when a result or error arrives.
            hideKeyboard();
            showLoadingDialog();

            // The raw field text is passed unchanged, empty strings included, and checking it is
            // left to the presenter's onCheck.
            final String noteS = ((EditText)findViewById(R.id.et_note)).getText().toString();
            final String detailS = ((EditText)findViewById(R.id.et_detail)).getText().toString();

            final EditJobPresenter presenter = getPresenter();
            if (null != presenter)
                presenter.onCheck(noteS, detailS);
        });
        findViewById(R.id.et_staff).setOnClickListener(view -> {
            final EditJobPresenter presenter = getPresenter();
            if (null != presenter)
                presenter.onCheckStaff();
        });
    }

    private void setupToolbar() {
        final ActionBar actionBar = getSupportActionBar();

        if (null != actionBar)
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle("Edit Job");
            actionBar.setElevation(0.0F);
    }
}
