/*
 * Form for a new activity report. The user picks an event from a list that the presenter fetches,
 * types a detail and may attach a photo through ChoosePhotoHelper after the camera permission
 * check. Save sends the detail and the event name to the presenter, which answers either with
 * showMessage or by closing the form through onClose. The loading dialog opened for the event
 * lookup and for saving is hidden by openStaff, showMessage or onClose.
 */
package id.norverio.android.feature.laporanAktivitas.precense;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.aminography.choosephotohelper.ChoosePhotoHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.button.MaterialButton;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.models.DialogModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.PermissionUtil;
import id.norverio.android.utils.glide.GlideApp;

import java.util.List;

/**
 * The activity report form: the activity picked from the event list, its detail and an optional
 * photo. A saved report closes the form with RESULT_OK. Reads the extra "type".
 */
public final class LaporanAktivitasActivity extends BaseActivity<LaporanAktivitasPresenter, LaporanAktivitasContract.View>
        implements LaporanAktivitasContract.View {

    /**
     * Built in renderView at startup; the activity result and permission callbacks forward to it,
     * so it must exist before any of them fire.
     */
    private ChoosePhotoHelper choosePhotoHelper;

    @Override
    public int createLayout() {
        return R.layout.activity_laporan_aktivitas;
    }

    @Override
    public LaporanAktivitasPresenter createPresenter() {
        return new LaporanAktivitasPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        if (getPresenter() != null) {
            getPresenter().onViewCreated(getIntent());
        }
    }

    private void renderView() {
        // The helper returns the chosen photo as a file path, which goes to the presenter.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build(path -> {
            if (getPresenter() != null) {
                getPresenter().setImagePhotoPath(path);
            }
        });
        ((TextView) findViewById(R.id.et_event)).setOnClickListener(v -> openChooseEvent());
        ((ImageView) findViewById(R.id.iv_photo)).setOnClickListener(v ->
                new PermissionUtil(this).checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        choosePhotoHelper.openChooser("", "", "");
                    }

                    @Override
                    public void onFailed() {
                        // A denied camera permission is reported through showMessage with code
                        // 999.
                        showMessage(999, getString(R.string.reason_permission_camera));
                    }
                }));
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(v -> {
            // The keyboard is hidden and the loading dialog shown before the check; the
            // presenter's answer, showMessage or onClose, hides the dialog again.
            hideKeyboard();
            showLoadingDialog();
            String detail = ((EditText) findViewById(R.id.et_detail)).getText().toString();
            // The event name is read from the visible field, which setEventName fills after a
            // choice.
            String name = ((TextView) findViewById(R.id.et_event)).getText().toString();
            if (getPresenter() != null) {
                getPresenter().onCheck(detail, name);
            }
        });
    }

    private void setupToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.add_activity_report));
            ab.setElevation(0);
        }
    }

    @Override
    public void openChooseEvent() {
        // The dialog stays up until the presenter answers with openStaff or showMessage.
        showLoadingDialog();
        if (getPresenter() != null) {
            getPresenter().onCheckStore();
        }
    }

    /**
     * The event list as a single-choice dialog; the current choice is checked.
     */
    @Override
    public void openStaff(String title, List<DialogModel> events, DialogModel event) {
        hideLoadingDialog();
        String[] names = new String[events.size()];
        // -1 leaves no item checked, as happens when nothing is chosen yet or the chosen id is
        // null or not in the list.
        int checked = -1;
        for (int i = 0; i < events.size(); i++) {
            names[i] = events.get(i).getValue();
            // Matched by id, not by the shown value; with duplicate ids the last match wins.
            if (event != null && event.getId() != null && event.getId().equals(events.get(i).getId())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // A pick closes the dialog at once and updates both the presenter's choice and
                    // the field text.
                    dialog.dismiss();
                    if (getPresenter() != null) {
                        getPresenter().setSelectedStaff(events.get(which));
                    }
                    setEventName(events.get(which).getValue());
                })
                .show();
    }

    @Override
    public void setEventName(String name_event) {
        ((TextView) findViewById(R.id.et_event)).setText(name_event);
    }

    @Override
    public void loadPhoto(String finalPath) {
        GlideApp.with(this)
                .load(finalPath)
                .error(R.drawable.ic_noimage)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public void onClose(int resultCode) {
        hideLoadingDialog();
        // The launching Intent, with its "type" extra, is returned as the result data.
        setResult(resultCode, getIntent());
        finish();
    }

    @Override
    public void showMessage(int code, String message) {
        hideLoadingDialog();
        // The session, maintenance and update codes each open their own screen; other codes show
        // message as a toast when it is non-null.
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
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo picker's result reaches the helper only through this forwarding.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are forwarded too, so the helper can go on after a grant.
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
