/*
 * Screen for adding a staff file from a name, a type and a photo; the presenter holds the chosen
 * type and photo path. startingUpActivity wires the views. The type field calls onCheckStore,
 * which is answered through openStaff with choices for a bottom sheet, and a picked choice goes
 * back through onItemClicked to setSelectedStaff. The photo path from ChoosePhotoHelper is stored
 * with setImagePhotoPath and previewed. Save sends the typed name to onCheck. The presenter ends
 * the flow through showMessage or onClose.
 */
package id.norverio.android.feature.dataBerkasPegawai.add;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.aminography.choosephotohelper.ChoosePhotoHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.models.DialogModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.glide.GlideApp;

import java.util.List;

/**
 * Adds a staff file: its name, its type (KTP, KK, Ijazah or other, picked in a bottom sheet) and a
 * photo of it from the camera or the gallery. The presenter checks and uploads it; the screen then
 * closes with RESULT_OK, and the list reloads.
 */
public final class BerkasPegawaiActivity extends BaseActivity<BerkasPegawaiPresenter, BerkasPegawaiContract.View>
        implements BerkasPegawaiContract.View, BottomDialog.Listener {
    /**
     * One sheet instance is reused for every opening, which is why openStaff checks whether it is
     * already showing.
     */
    private final BottomDialog typeDialog = BottomDialog.Companion.newInstance();
    private ChoosePhotoHelper choosePhotoHelper;

    @Override
    public BerkasPegawaiPresenter createPresenter() {
        return new BerkasPegawaiPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_add_berkas;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // The callback receives the picked file's path. Glide previews it with 10-pixel rounded
        // corners and falls back to ic_card if loading fails.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build(path -> {
            getPresenter().setImagePhotoPath(path);
            GlideApp.with(this).load(path).error(R.drawable.ic_card)
                    .transform(new CenterCrop(), new RoundedCorners(10))
                    .into((ImageView) findViewById(R.id.iv_photo));
        });
        findViewById(R.id.et_type).setOnClickListener(view -> getPresenter().onCheckStore());
        findViewById(R.id.btn_photo).setOnClickListener(view -> choosePhoto());
        findViewById(R.id.iv_photo).setOnClickListener(view -> choosePhoto());
        findViewById(R.id.btn_save).setOnClickListener(view -> {
            // The loading dialog shown here is hidden again in showMessage, onClose or openStaff,
            // whichever the presenter calls.
            hideKeyboard();
            showLoadingDialog();
            getPresenter().onCheck(((EditText) findViewById(R.id.et_name)).getText().toString());
        });
        // The presenter receives the launching Intent only after every listener is in place.
        getPresenter().onViewCreated(getIntent());
    }

    /** The presenter asks for the camera when it is not granted yet; once it is, the chooser opens. */
    private void choosePhoto() {
        getPresenter().onCheckPhoto();
        // The chooser opens at once only when the camera is already granted; otherwise it is
        // opened from onRequestPermissionsResult after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            choosePhotoHelper.openChooser("", "", "");
        }
    }

    @Override
    public void openChooseEvent() {
    }

    @Override
    public void showMessage(int code, String message) {
        hideLoadingDialog();
        // The three special codes leave this screen for login, maintenance or update before any
        // toast. Any other code with a null message shows nothing, but the loading dialog is still
        // hidden.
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
        hideLoadingDialog();
        // The launching Intent comes back unchanged as the result data; resultCode is whatever the
        // presenter passes.
        setResult(resultCode, getIntent());
        finish();
    }

    /**
     * The value is written into the type field, whatever its parameter is named.
     */
    @Override
    public void setEventName(String username) {
        ((TextView) findViewById(R.id.et_type)).setText(username);
    }

    @Override
    public void openStaff(String title, List<DialogModel> events, DialogModel event) {
        hideLoadingDialog();
        // getDialog is null before the first show. A second tap while the sheet is open is
        // ignored, so the same fragment is not shown twice.
        if (typeDialog.getDialog() != null && typeDialog.getDialog().isShowing()) {
            return;
        }
        // The 1 passed here returns as type in onItemClicked, which ignores it.
        typeDialog.setData(title, 1, events, event);
        typeDialog.show(getSupportFragmentManager(), "typeDialog");
    }

    @Override
    public void onItemClicked(@NonNull DialogModel data, int type) {
        getPresenter().setSelectedStaff(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the helper, whatever its request code.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked, and the chooser opens only for a
        // CAMERA grant.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.CAMERA.equals(permissions[0])) {
            choosePhotoHelper.openChooser("", "", "");
        }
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
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.title_add_berkas));
            actionBar.setElevation(0f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        getPresenter().onDestroy();
    }
}
