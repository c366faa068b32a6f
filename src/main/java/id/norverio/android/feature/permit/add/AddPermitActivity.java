/*
 * Each control on the form hands its input to the presenter. The et_namae tap calls onCheckStore,
 * and the presenter answers with openStaff; the chosen type comes back as setSelectedStaff, then
 * setStaffName. The date dialog reports to onDateClicked, which calls setSelectedDate. A chosen
 * photo goes to setImagePhotoPath, and loadPhoto shows a link. Save reads the three fields and
 * passes them to onCheck, and the presenter ends the request with onClose or showMessage.
 */
package id.norverio.android.feature.permit.add;

import android.content.Intent;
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
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.LocalDate;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.callback.PermissionCallback;
import id.norverio.android.feature.dialog.SingleDateDialog;
import id.norverio.android.models.DialogModel;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.AppConstant;
import id.norverio.android.utils.PermissionUtil;
import id.norverio.android.utils.glide.GlideApp;

import java.util.List;

/**
 * The permit request form: the permit type, the first day (from today on), the number of days,
 * the detail and an optional photo of a document. A sent request closes the form with -1.
 */
public final class AddPermitActivity extends BaseActivity<AddPermitPresenter, AddPermitContract.View>
        implements AddPermitContract.View, SingleDateDialog.Listener {

    /**
     * Built in renderView; onActivityResult and onRequestPermissionsResult forward to it, so it
     * must exist before any picker result arrives.
     */
    private ChoosePhotoHelper choosePhotoHelper;

    @Override
    public int createLayout() {
        return R.layout.activity_add_permit;
    }

    @Override
    public AddPermitPresenter createPresenter() {
        return new AddPermitPresenter(this, this);
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // Listeners and the photo helper are set up before onViewCreated, so the presenter can
        // already answer through them.
        renderView();
        if (getPresenter() != null) {
            getPresenter().onViewCreated();
        }
    }

    private void renderView() {
        // The chosen photo arrives as a file path, not as image data.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build(path -> {
            if (getPresenter() != null) {
                getPresenter().setImagePhotoPath(path);
            }
        });
        ((TextView) findViewById(R.id.et_namae)).setOnClickListener(v -> {
            // openStaff and showMessage each start by hiding this dialog, so the presenter must
            // answer with one of them.
            showLoadingDialog();
            if (getPresenter() != null) {
                getPresenter().onCheckStore();
            }
        });
        ((TextView) findViewById(R.id.et_date)).setOnClickListener(v -> openSingleDatePickerDialog(
                getPresenter() == null ? null : getPresenter().getSelectedDate(), LocalDate.now(), null,
                AppConstant.Code.INSTANCE.getCODE_FILTER_DATE_SELL()));
        ((ImageView) findViewById(R.id.et_photo)).setOnClickListener(v ->
                new PermissionUtil(this).checkCameraPermission(new PermissionCallback() {
                    // The chooser opens only once camera permission is granted.
                    @Override
                    public void onSuccess() {
                        choosePhotoHelper.openChooser("", "", "");
                    }

                    @Override
                    public void onFailed() {
                        // 999 matches none of the codes showMessage handles specially, so the user
                        // sees a toast.
                        showMessage(999, getString(R.string.reason_permission_camera));
                    }
                }));
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(v -> {
            // Fields are sent as typed, including empty text; the day count stays a string, and
            // checking it is left to onCheck.
            hideKeyboard();
            showLoadingDialog();
            String name = ((TextView) findViewById(R.id.et_namae)).getText().toString();
            String day = ((EditText) findViewById(R.id.et_day)).getText().toString();
            String detail = ((EditText) findViewById(R.id.et_detail)).getText().toString();
            if (getPresenter() != null) {
                getPresenter().onCheck(name, day, detail);
            }
        });
    }

    /**
     * Called from onResume, so the title and up arrow are set again each time the screen returns.
     */
    private void setupToolbar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle(getString(R.string.lbl_aply_permit));
            ab.setElevation(0);
        }
    }

    /**
     * The permit types as a single-choice dialog; the current choice is checked.
     */
    @Override
    public void openStaff(String title, List<DialogModel> productList, DialogModel select) {
        hideLoadingDialog();
        // names runs parallel to productList, so the tapped index which maps straight back to its
        // DialogModel.
        String[] names = new String[productList.size()];
        // -1 leaves no item checked.
        int checked = -1;
        for (int i = 0; i < productList.size(); i++) {
            names[i] = productList.get(i).getValue();
            // Matched by id, not by text. Example: select id "3" in ids "1","3" checks index 1; a
            // null select or id checks none.
            if (select != null && select.getId() != null && select.getId().equals(productList.get(i).getId())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // One tap picks and closes the dialog.
                    dialog.dismiss();
                    if (getPresenter() != null) {
                        getPresenter().setSelectedStaff(productList.get(which));
                    }
                })
                .show();
    }

    @Override
    public void setStaffName(String name) {
        ((TextView) findViewById(R.id.et_namae)).setText(name);
    }

    @Override
    public void openSingleDatePickerDialog(CalendarDay selectedDate, LocalDate minimalDate, LocalDate maximalDate, int requestCode) {
        SingleDateDialog dialog = SingleDateDialog.Companion.newInstance();
        dialog.setData(selectedDate, minimalDate, maximalDate, requestCode);
        dialog.show(getSupportFragmentManager(), "SingleDateDialog");
    }

    /**
     * requestCode is not checked, so any date dialog result is treated as the permit start.
     */
    @Override
    public void onDateClicked(CalendarDay date, int requestCode) {
        if (getPresenter() != null) {
            getPresenter().setSelectedDate(date);
        }
        ((TextView) findViewById(R.id.et_date)).setText(date == null ? "" : date.getDate().toString());
    }

    @Override
    public void loadPhoto(String link) {
        // On failure ic_noimage is shown; the photo is cropped and its corners rounded with a
        // radius of 10 pixels.
        GlideApp.with(this)
                .load(link)
                .error(R.drawable.ic_noimage)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .into((ImageView) findViewById(R.id.et_photo));
    }

    @Override
    public void onClose(int code) {
        hideLoadingDialog();
        // Returns the launching intent with the result code, so the caller gets its own extras
        // back.
        setResult(code, getIntent());
        finish();
    }

    @Override
    public void showMessage(int code, String msg) {
        hideLoadingDialog();
        // Session, maintenance and update codes leave this screen; any other code only shows a
        // toast, and only when a message is present.
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (msg != null) {
            CustomExtKt.toast(this, this, msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        // The presenter is released after the activity's own teardown.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
        }
    }
}
