/*
 * Edit-store screen whose form the presenter fills through the set methods. At startup renderView
 * wires the photo chooser and the buttons, then the launch intent goes to the presenter. Save
 * shows a loading dialog and hands the four field values to presenter.onCheck; showMessage later
 * hides that dialog, and onClose ends the screen with a result. The camera button asks the
 * presenter, which may call openImageChooser. The chosen photo is compressed, stored on the
 * presenter and previewed.
 */
package id.norverio.android.feature.manage.store.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.aminography.choosephotohelper.ChoosePhotoHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.google.android.material.button.MaterialButton;


import java.io.File;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.ImageCompression;
import id.norverio.android.utils.glide.GlideApp;

public final class StoreActivity extends BaseActivity<StorePresenter, StoreContract.View> implements StoreContract.View {
    /**
     * Built in renderView during startup. The permission and activity-result callbacks forward to
     * it, so it must already exist when they run.
     */
    private ChoosePhotoHelper choosePhotoHelper;

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();

        // initiate presenter
        StorePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
    }

    @Override
    public StorePresenter createPresenter() {
        return new StorePresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_edit_store;
    }

    private void renderView() {
        // As the inventory form: the chosen photo is compressed, and only a file that exists
        // becomes the store photo the update sends.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build(photoPath -> {
            // A null or blank path ends here without touching the presenter or the preview.
            if (photoPath == null || StringsKt.isBlank(photoPath)) {
                return;
            }
            new ImageCompression(this) {
                @Override
                public void onPostExecute(String imagePath) {
                    super.onPostExecute(imagePath);
                    // The compressed file is checked on disk. A missing file clears the
                    // presenter's path to null, shows an empty preview (the camera hint becomes
                    // visible) and toasts an error with code 999.
                    boolean found = new File(imagePath).exists();
                    if (getPresenter() != null) {
                        getPresenter().setImagePhotoPath(found ? imagePath : null);
                    }
                    loadPhoto(found ? imagePath : "");
                    if (!found) {
                        showMessage(999, "Foto tidak ditemukan");
                    }
                }
            }.execute(photoPath);
        });

        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(v -> {
            hideKeyboard();
            // The dialog stays up until showMessage hides it or onClose finishes the screen.
            showLoadingDialog();
            String name = ((EditText) findViewById(R.id.et_name)).getText().toString();
            String email = ((EditText) findViewById(R.id.et_email)).getText().toString();
            String phone = ((EditText) findViewById(R.id.et_phone)).getText().toString();
            String address = ((EditText) findViewById(R.id.et_address)).getText().toString();
            StorePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(name, email, phone, address);
            }
        });

        ((FrameLayout) findViewById(R.id.btn_camera)).setOnClickListener(v -> {
            StorePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheckPhoto();
            }
        });
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            // setupToolbar runs from onResume, so the title and up button are applied again on
            // every resume.
            supportActionBar.setTitle("Edit Company");
            supportActionBar.setElevation(0.0F);
        }
    }

    /**************************************************************************************
    override functions
     **************************************************************************************/
    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the chooser continue its flow once the permission prompt is answered.
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void openImageChooser() {
        choosePhotoHelper.openChooser("YOUR_MEDIA_USER_ID", "http://media.example/geten/", "direct");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClose(int code) {
        // The launch intent is sent back as the result data, with the code the presenter chose.
        setResult(code, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StorePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing here skips setResult, so the caller receives the default RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**************************************************************************************
    implemented functions
     **************************************************************************************/

    @Override
    public void loadPhoto(String url) {
        // An empty or blank url shows the camera hint, and Glide is still given that url for the
        // photo view.
        if (url.isEmpty() || StringsKt.isBlank(url)) {
            ((TextView) findViewById(R.id.iv_camera)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.iv_camera)).setVisibility(View.GONE);
        }

        GlideApp.with(this)
            .load(url)
            .transform(new CenterCrop(), new RoundedCorners(4))
            .into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public void setStoreName(String name) {
        ((EditText) findViewById(R.id.et_name)).setText(name);
    }

    @Override
    public void setEmail(String email) {
        ((EditText) findViewById(R.id.et_email)).setText(email);
    }

    @Override
    public void setNohp(String noHp) {
        ((EditText) findViewById(R.id.et_phone)).setText(noHp);
    }

    @Override
    public void setAdress(String address) {
        ((EditText) findViewById(R.id.et_address)).setText(address);
    }

    @Override
    public void showMessage(int code, String msg) {
        // The dialog is hidden before any branch. The three RestException codes navigate instead
        // of toasting, and any other code with a null message shows nothing.
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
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
}
