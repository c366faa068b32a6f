/*
 * Drives the edit form and leaves the checks and the server calls to the presenter.
 * startingUpActivity must build the photo helper and the click handlers before
 * presenter.onViewCreated fills the fields, because the photo helper is needed by the result and
 * permission callbacks. A picked photo is compressed off the main thread, and its path is then
 * handed to the presenter. Save reads all text fields and passes them to onCheck. The presenter
 * answers through showMessage, openStores, setStoreName and onClose, and onClose returns the
 * edited staff member to the list screen with a result code.
 */
package id.norverio.android.feature.manage.staff.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.aminography.choosephotohelper.ChoosePhotoHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.util.List;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.staff.Staff;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.ImageCompression;
import id.norverio.android.utils.glide.GlideApp;

/**
 * Edit of one staff member, from a row of the management's staff list: his fields, store and photo.
 */
public final class EditStaffActivity extends BaseActivity<EditStaffPresenter, EditStaffContract.View>
        implements EditStaffContract.View, BottomDialog.Listener {
    private ChoosePhotoHelper choosePhotoHelper;
    /**
     * The dialog is made once and reused. Each openStores call replaces its data before it is
     * shown again.
     */
    private final BottomDialog storeDialog = BottomDialog.Companion.newInstance();

    @Override
    public EditStaffPresenter createPresenter() {
        return new EditStaffPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_edit_staff;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // As the store form: the chosen photo is compressed and only a file that exists is kept.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build(photoPath -> {
            // A null or blank path, for example when no photo was picked, stops here before
            // compression starts.
            if (photoPath == null || StringsKt.isBlank(photoPath)) {
                return;
            }
            new ImageCompression(this) {
                @Override
                public void onPostExecute(String imagePath) {
                    super.onPostExecute(imagePath);
                    // If the compressed file is missing, the presenter's path is cleared to null
                    // and an empty name is loaded, which brings back the camera icon.
                    boolean found = new File(imagePath).exists();
                    getPresenter().setImagePhotoPath(found ? imagePath : null);
                    loadPhoto(found ? imagePath : "");
                }
            }.execute(photoPath);
        });
        findViewById(R.id.btn_camera).setOnClickListener(v -> getPresenter().onCheckPhoto());
        findViewById(R.id.et_store).setOnClickListener(v -> getPresenter().onCheckStore());
        // Save hides the keyboard and shows the loading dialog; showMessage hides it again. The
        // store and the photo are passed as null, so the presenter uses its own selected store and
        // its compressed photo path.
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            hideKeyboard();
            showLoadingDialog();
            getPresenter().onCheck(text(R.id.et_name), text(R.id.et_nip), text(R.id.et_email), text(R.id.et_phone),
                    text(R.id.et_address), text(R.id.et_date), text(R.id.et_level), text(R.id.et_type), null, null);
        });
        getPresenter().onViewCreated(getIntent());
    }

    /**
     * Reads the current text of any TextView. The EditText fields work here because EditText
     * extends TextView.
     */
    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.lbl_edit_staff));
            actionBar.setElevation(0f);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so that the helper can hand the picked photo to the callback
        // built in startingUpActivity.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go to the helper for the same reason, so that a granted permission
        // can go on to the chooser.
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no presenter was created.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }

    @Override
    public void showMessage(int code, String message) {
        hideLoadingDialog();
        // Session codes move the user to the login, maintenance or update screen. Any other
        // non-null message is shown as a toast, including the success message sent with code 200.
        // A null message shows nothing.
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
    public void setStaff(String name, String nip, String email, String phone, String address, String date, String level, String type) {
        ((EditText) findViewById(R.id.et_name)).setText(name);
        ((EditText) findViewById(R.id.et_nip)).setText(nip);
        ((EditText) findViewById(R.id.et_email)).setText(email);
        ((EditText) findViewById(R.id.et_phone)).setText(phone);
        ((EditText) findViewById(R.id.et_address)).setText(address);
        ((EditText) findViewById(R.id.et_date)).setText(date);
        ((EditText) findViewById(R.id.et_level)).setText(level);
        ((EditText) findViewById(R.id.et_type)).setText(type);
    }

    @Override
    public void loadPhoto(String photoName) {
        // A blank name shows the camera icon over the empty image, and any other name hides it.
        // Glide loads the local path or the stored image name as given.
        findViewById(R.id.iv_camera).setVisibility(StringsKt.isBlank(photoName) ? View.VISIBLE : View.GONE);
        GlideApp.with(this).load(photoName).transform(new CenterCrop(), new RoundedCorners(4))
                .into((ImageView) findViewById(R.id.iv_photo));
    }

    /** The chooser asks camera or gallery itself. */
    @Override
    public void openImageChooser(String title, String positive, String negative) {
        choosePhotoHelper.openChooser("YOUR_MEDIA_USER_ID", "http://media.example/geten/", "direct");
    }

    /** No call of this screen hands salary values over. */
    @Override
    public void setInfoGaji(String gajiPokok, String uangMakan, String uangTransport, String bonus, String potonganPPH21) {
    }

    @Override
    public void setStoreName(String storeName) {
        ((TextView) findViewById(R.id.et_store)).setText(storeName);
    }

    @Override
    public void openStores(String title, List<DialogModel> stores, DialogModel selectedStore) {
        hideLoadingDialog();
        // The current selection is passed along so that the dialog can show which store is chosen.
        storeDialog.setData(title, 1, stores, selectedStore);
        storeDialog.show(getSupportFragmentManager(), "storeDialog");
    }

    @Override
    public void onItemClicked(DialogModel data, int type) {
        // The type argument is ignored here. The presenter stores the store and writes its name
        // into the store field.
        getPresenter().setSelectedStore(data);
    }

    @Override
    public void onClose(int type, Staff staff) {
        // The edited Staff goes back under "data", and the list screen reloads when the result is
        // RESULT_OK.
        setResult(type, getIntent().putExtra("data", staff));
        finish();
    }
}
