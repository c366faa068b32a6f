/*
 * Lets the user view and edit their account profile and photo, acting as the view side of a
 * presenter pair. Startup runs renderView to wire every listener before asking the presenter to
 * load the stored profile, which comes back through setInfo to fill the fields. The save button
 * reads each editable field and hands them to the presenter, whose validation or API outcome
 * returns through showMessage and onClose. A picked photo is compressed in the background, and its
 * path is stored on the presenter and shown via loadPhoto. Both date fields share
 * selectedDateTextView, so one date callback knows which field to fill.
 */
package id.norverio.android.feature.setting.account;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.aminography.choosephotohelper.ChoosePhotoHelper;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.google.android.material.button.MaterialButton;

import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.camera.photoPegawai.CameraPhotoActivity;
import id.norverio.android.models.user.User;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.ImageCompression;
import id.norverio.android.utils.ImageUtil;
import id.norverio.android.utils.glide.GlideApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class AccountActivity extends BaseActivity<AccountPresenter, AccountContract.View>
        implements AccountContract.View {
    /**
     * Built in renderView. The activity-result and permission callbacks forward to it, so it must
     * exist before either arrives.
     */
    private ChoosePhotoHelper choosePhotoHelper;
    /**
     * Holds the date field that was tapped last, and both date inputs write their formatted date
     * into it. It stays null until a date field is tapped.
     */
    private TextView selectedDateTextView;

    @Override
    public AccountPresenter createPresenter() {
        // The activity serves as both the Context and the View the presenter reports back to.
        return new AccountPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_account;
    }

    private void renderView() {
        // The callback receives the chosen file path. A null, empty or whitespace-only path counts
        // as no usable photo, so the stored path is cleared and loadPhoto("") falls back to the
        // logo.
        choosePhotoHelper = ChoosePhotoHelper.with(this).asFilePath().build(s -> {
            if (s == null || s.length() == 0 || StringsKt.isBlank(s)) {
                AccountPresenter presenter = getPresenter();
                if (presenter != null) {
                    presenter.setImagePhotoPath(null);
                }
                loadPhoto("");
            } else {
                // Compression is started with execute on the chosen path, and onPostExecute
                // receives the output path. That path is accepted only if the file exists.
                // Otherwise the stored path is cleared, the logo is shown and an error message
                // goes through showMessage.
                new ImageCompression(this) {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onPostExecute(String imagePath) {
                        super.onPostExecute(imagePath);
                        if (new File(imagePath).exists()) {
                            // Logs the compressed file size for debugging only. It has no effect
                            // on what is stored or shown.
                            Log.d(
                                "choosePhotoHelper compressed size",
                                "" + ImageUtil.INSTANCE.getSizeFile(imagePath)
                            );
                            AccountPresenter presenter = AccountActivity.this.getPresenter();
                            if (presenter != null) {
                                presenter.setImagePhotoPath(imagePath);
                            }
                            AccountActivity.this.loadPhoto(imagePath);
                        } else {
                            AccountPresenter presenter = AccountActivity.this.getPresenter();
                            if (presenter != null) {
                                presenter.setImagePhotoPath(null);
                            }
                            AccountActivity.this.loadPhoto("");
                            AccountActivity.this.showMessage(999, "Foto tidak ditemukan");
                        }
                    }
                }.execute(new String[]{s});
            }
        });
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(view -> {
            // The loading dialog shown here is hidden by showMessage. The presenter's validation
            // failures, onFailedAPI and onSuccessUpdate all end in that call.
            hideKeyboard();
            showLoadingDialog();
            String name = ((EditText) findViewById(R.id.et_name)).getText().toString();
            String email = ((EditText) findViewById(R.id.et_email)).getText().toString();
            String phone = ((EditText) findViewById(R.id.et_phone)).getText().toString();
            String address = ((EditText) findViewById(R.id.et_address)).getText().toString();
            String tempatlahir = ((EditText) findViewById(R.id.et_tempatlahir)).getText().toString();
            // The date fields are plain TextViews. They hold yyyy-MM-dd text from the pickers, or
            // whatever setInfo loaded from the profile.
            String tgllahir = ((TextView) findViewById(R.id.et_tgllahir)).getText().toString();
            String tglmulaikerja = ((TextView) findViewById(R.id.et_tglmulaikerja)).getText().toString();
            String nik = ((EditText) findViewById(R.id.et_nik)).getText().toString();
            String profinsi = ((EditText) findViewById(R.id.et_profinsi)).getText().toString();
            String kabupaten = ((EditText) findViewById(R.id.et_kabupaten)).getText().toString();
            String kecamatan = ((EditText) findViewById(R.id.et_kecamatan)).getText().toString();
            String kontakdarurat = ((EditText) findViewById(R.id.et_kontakdarurat)).getText().toString();
            // Validation happens in the presenter, not here. All twelve values are passed in a
            // fixed order that must match onCheck's parameters.
            AccountPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onCheck(
                    name, email, phone, address, tempatlahir, tgllahir, tglmulaikerja, nik, profinsi,
                    kabupaten, kecamatan, kontakdarurat
                );
            }
        });

        ((ImageView) findViewById(R.id.iv_photo)).setOnClickListener(view -> {
            // Tapping the photo opens the camera screen with startActivity, so no result comes
            // back to this activity from it.
            Intent intent = new Intent(this, CameraPhotoActivity.class);
            startActivity(intent);
        });

        // date
        TextView birthDateView = findViewById(R.id.et_tgllahir);
        ((TextView) findViewById(R.id.et_tgllahir)).setOnClickListener(view -> {
            // Records the target field before the dialog opens, so the shared date callback writes
            // into the birth date.
            selectedDateTextView = birthDateView;
            showDatePickerDialog();
        });

        TextView startDateView = findViewById(R.id.et_tglmulaikerja);
        // Set click listener for start date TextView
        ((TextView) findViewById(R.id.et_tglmulaikerja)).setOnClickListener(view -> {
            // Same pattern for the work start date; the last field tapped wins.
            selectedDateTextView = startDateView;
            showDatePickerDialog();
        });

        ((CalendarView) findViewById(R.id.calendarView)).setOnDateChangeListener((calendarView, year, month, dayOfMonth) -> {
            // The listener's month is 0-based, matching Calendar.set. For example, month index 0
            // with day 5 formats as -01-05.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);

            // Uses the same yyyy-MM-dd pattern as the dialog callback, so both inputs produce
            // identical text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateString = sdf.format(calendar.getTime());

            // Set the date to the selected TextView
            if (selectedDateTextView != null) {
                selectedDateTextView.setText(dateString);
            }
        });
    }

    private void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.account));
            actionBar.setElevation(0f);
        }
    }

    private void showDatePickerDialog() {
        // The dialog always opens at today's date, not at the value already in the field.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
            this,
            (picker, selectedYear, selectedMonth, selectedDay) -> {  // Format the date and update the TextView
                // Rebuilds a Calendar from the picked values, so formatting matches the calendar
                // view's output exactly.
                Calendar picked = Calendar.getInstance();
                picked.set(selectedYear, selectedMonth, selectedDay);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String dateString = sdf.format(picked.getTime());

                // Set the date to the selected TextView
                if (selectedDateTextView != null) {
                    selectedDateTextView.setText(dateString);
                }
            },
            year,
            month,
            day
        );

        datePickerDialog.show();
    }

    @Override
    public void loadPhoto(String path) {
        // A failed load falls back to the logo drawable, such as the empty path passed when no
        // photo is usable. CenterCrop fills the view first, then CircleCrop rounds it.
        GlideApp.with(this)
            .load(path)
            .placeholder(R.drawable.logo_bulat)
            .error(R.drawable.logo_bulat)
            .transform(new Transformation[]{new CenterCrop(), new CircleCrop()})
            .into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker results to the helper, which is what fires its callback set up in
        // renderView.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClose(int resultCode) {
        // Returns the launching intent with the given code. The presenter passes -1 (RESULT_OK)
        // after a successful update.
        setResult(resultCode, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen; the item is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the helper continue its own permission flow after the system dialog.
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is configured on every resume rather than once at startup.
        setupToolbar();
    }

    @Override
    public void openImageChooser(String user, String domain, String source) {
        // The arguments go to the helper unchanged.
        choosePhotoHelper.openChooser(user, domain, source);
    }

    @Override
    public void setInfo(User user) {
        // Each field is set only when its profile value is non-null, so a missing value leaves
        // whatever the field already holds.
        String fullName = user.getFull_name();
        if (fullName != null) {
            ((EditText) findViewById(R.id.et_name)).setText(fullName);
        }

        String phoneNumber = user.getPhone_number();
        if (phoneNumber != null) {
            ((EditText) findViewById(R.id.et_phone)).setText(phoneNumber);
        }

        String email = user.getEmail();
        if (email != null) {
            ((EditText) findViewById(R.id.et_email)).setText(email);
        }

        String address = user.getAddress();
        if (address != null) {
            ((EditText) findViewById(R.id.et_address)).setText(address);
        }

        String tempatlahir = user.getTempatlahir();
        if (tempatlahir != null) {
            ((EditText) findViewById(R.id.et_tempatlahir)).setText(tempatlahir);
        }

        String tgllahir = user.getTgllahir();
        if (tgllahir != null) {
            ((TextView) findViewById(R.id.et_tgllahir)).setText(tgllahir);
        }

        String tglmulaikerja = user.getTglmulaikerja();
        if (tglmulaikerja != null) {
            ((TextView) findViewById(R.id.et_tglmulaikerja)).setText(tglmulaikerja);
        }

        String nik = user.getNik();
        if (nik != null) {
            ((EditText) findViewById(R.id.et_nik)).setText(nik);
        }

        // This value and the next two are shown but never read back by the save button, so they
        // are display-only on this screen.
        String niy = user.getNiy();
        if (niy != null) {
            ((TextView) findViewById(R.id.et_niy)).setText(niy);
        }

        String statuspegawai = user.getStatuspegawai();
        if (statuspegawai != null) {
            ((TextView) findViewById(R.id.et_statuspegawai)).setText(statuspegawai);
        }

        String jabatanfungsional = user.getJabatanfungsional();
        if (jabatanfungsional != null) {
            ((TextView) findViewById(R.id.et_jabatanfungsional)).setText(jabatanfungsional);
        }

        String profinsi = user.getProfinsi();
        if (profinsi != null) {
            ((EditText) findViewById(R.id.et_profinsi)).setText(profinsi);
        }

        String kabupaten = user.getKabupaten();
        if (kabupaten != null) {
            ((EditText) findViewById(R.id.et_kabupaten)).setText(kabupaten);
        }

        String kecamatan = user.getKecamatan();
        if (kecamatan != null) {
            ((EditText) findViewById(R.id.et_kecamatan)).setText(kecamatan);
        }

        String kontakdarurat = user.getKontakdarurat();
        if (kontakdarurat != null) {
            ((EditText) findViewById(R.id.et_kontakdarurat)).setText(kontakdarurat);
        }

        String img = user.getImg();
        if (img != null) {
            // A null image leaves the current photo or placeholder in place.
            loadPhoto(img);
        }

    }

    @Override
    public void showMessage(int code, String msg) {
        // The dialog is hidden before branching, so every outcome clears the save spinner.
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        // The codes defined by RestException redirect to login, maintenance or update screens
        // instead of showing text. Any other code shows msg as a toast, or nothing when msg is
        // null.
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
    public void startingUpActivity(Bundle savedInstance) {
        // Listeners, including choosePhotoHelper, must exist before the presenter loads data and
        // builds its permission callback.
        renderView();
        AccountPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

}
