/*
 * Runs the attendance screen: it shows the user's profile, takes a photo for the record, starts a
 * barcode scan and reports the outcome in dialogs. The presenter drives the flow.
 * startingUpActivity builds the view through renderView and then calls onViewCreated, and the
 * presenter answers through the View methods such as setInfo, openScanPage, openSuccessPage and
 * showMessage. A chosen photo is compressed in the background and its path is handed to the
 * presenter with setImagePhotoPath. Scan results come back in onActivityResult under
 * CODE_OPEN_SCAN and go to searchByBarcode.
 */
package id.norverio.android.feature.attendance.presence;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.aminography.choosephotohelper.ChoosePhotoHelper;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.callback.ChoosePhotoCallback;
import id.norverio.android.feature.scan.ScanCodeActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.models.user.User;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.Helper;
import id.norverio.android.utils.ImageCompression;
import id.norverio.android.utils.ImageUtil;
import id.norverio.android.utils.glide.GlideApp;

import java.io.File;
import java.util.Locale;

public final class PresenceActivity extends BaseActivity<PresencePresenter, PresenceContract.View> implements PresenceContract.View {

    /**
     * Request code given to startActivityForResult in openScanPage. Every result reaches both
     * choosePhotoHelper and the scan check, so this value is what picks out scan results.
     */
    private final int CODE_OPEN_SCAN = 1003;
    /**
     * Assigned only in renderView and null until then, so onActivityResult,
     * onRequestPermissionsResult and openImageChooser depend on renderView having run first.
     */
    private ChoosePhotoHelper choosePhotoHelper;

    /**
     * Calls onCheck once right away and again on each tap of btn_login, then builds the photo
     * helper whose callback either compresses the chosen file or resets the photo state.
     */
    private final void renderView() {
        PresencePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onCheck();
        }
        ((FrameLayout) findViewById(R.id.btn_login)).setOnClickListener(view -> {
            PresencePresenter presenter2 = PresenceActivity.this.getPresenter();
            if (presenter2 != null) {
                presenter2.onCheck();
            }
        });
        ChoosePhotoHelper.Which which = ChoosePhotoHelper.Which.ACTIVITY;
        ChoosePhotoHelper.OutputType outputType = ChoosePhotoHelper.OutputType.FILE_PATH;
        // A null, empty or whitespace-only path clears the presenter's path, reloads the preview
        // with an empty path and shows the camera icon again.
        ChoosePhotoCallback<String> callback = filePath -> {
            // The null check has to come first, because length() and isBlank would both throw on a
            // null path.
            if (filePath != null && filePath.length() != 0 && !isBlank(filePath)) {
                // Compression runs as an asynchronous task. onPostExecute gets the compressed
                // file's path, and the path is stored and shown only if that file exists.
                new ImageCompression(PresenceActivity.this) {

                    @SuppressLint({"LongLogTag"})
                    @Override
                    public void onPostExecute(String imagePath) {
                        super.onPostExecute(imagePath);

                        // A missing output file is handled like a failed pick, plus showMessage
                        // with code 999. That code takes the dialog branch unless it equals one of
                        // the RestException codes.
                        if (new File(imagePath).exists()) {
                            Log.d("choosePhotoHelper compressed size", "" + ImageUtil.INSTANCE.getSizeFile(imagePath));

                            PresencePresenter presenter2 = getPresenter();
                            if (presenter2 != null) {
                                presenter2.setImagePhotoPath(imagePath);
                            }

                            loadPhoto(imagePath);
                            ((ImageView) findViewById(R.id.iv_camera)).setVisibility(View.GONE);
                        } else {
                            PresencePresenter presenter2 = getPresenter();
                            if (presenter2 != null) {
                                presenter2.setImagePhotoPath(null);
                            }

                            loadPhoto("");
                            ((ImageView) findViewById(R.id.iv_camera)).setVisibility(View.VISIBLE);
                            showMessage(999, "Photo not found");
                        }
                    }
                }.execute(filePath);
            } else {
                PresencePresenter presenter2 = getPresenter();
                if (presenter2 != null) {
                    presenter2.setImagePhotoPath(null);
                }

                loadPhoto("");
                ((ImageView) findViewById(R.id.iv_camera)).setVisibility(View.VISIBLE);
            }
        };
        // ACTIVITY mode binds the helper to this screen, and FILE_PATH output matches the String
        // callback type.
        this.choosePhotoHelper = new ChoosePhotoHelper(this, null, which, outputType, callback);
    }

    // True when the text consists only of whitespace characters.
    private static boolean isBlank(String text) {
        // isWhitespace does not match no-break spaces such as U+00A0, so isSpaceChar is checked as
        // well. An empty string returns true.
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called on every onResume, so the up button, title and flat bar are applied again each time
     * the screen comes back.
     */
    private final void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(R.string.lbl_attendance));
            supportActionBar.setElevation(0.0f);
        }
    }

    @Override
    public void loadPhoto(String path) {
        // Center crop first and then circle crop, so a photo of any shape fills the round
        // iv_photo.
        GlideApp.with(this).load(path).transform(new Transformation[]{new CenterCrop(), new CircleCrop()})
                .into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public void loadProfile() {
        PresencePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.loadProfile();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String stringExtra;
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper first so it can finish its own chooser flow, whatever
        // the request code.
        choosePhotoHelper.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled scans, a null intent or a missing "data" extra are
        // ignored with no message, and the extra is read only after the earlier checks pass.
        if (requestCode == this.CODE_OPEN_SCAN && resultCode == -1 && data != null && (stringExtra = data.getStringExtra("data")) != null) {
            // The loading dialog is shown before the lookup, and showMessage hides it on the error
            // path.
            showLoadingDialog();
            PresencePresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.searchByBarcode(stringExtra);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation closes the screen and action_info opens the guide dialog. Every item still
        // goes on to the superclass.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.action_info) {
                openInfo();
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper receives the answers to permission requests.
        choosePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public void openImageChooser(String user, String domain, String source) {
        choosePhotoHelper.openChooser(user, domain, source);
    }

    @Override
    public void openInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Panduan!");
        // The dialog cannot be cancelled, so its one button is the only way out, and that button
        // also opens Maps.
        builder.setMessage("Jika Muncul notifikasi Lokasi Anda terlalu jauh dari kantor, Anda bisa membuka Aplikasi Google Maps dan memastikan titik biru anda berada di lokasi kantor, kemudian ulangi absensi. Klik Buka Google Maps dibawah");
        builder.setCancelable(false);
        builder.setPositiveButton("Buka Google Maps", (dialogInterface, i) -> openGoogleMaps(this, dialogInterface, i));
        builder.show();
    }

    private static void openGoogleMaps(PresenceActivity presenceActivity, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Points this activity's own launch intent at the Google Maps component and starts it, so
        // that intent's action and extras go along with it.
        presenceActivity.getIntent().setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        presenceActivity.startActivity(presenceActivity.getIntent());
    }

    @Override
    public void openScanPage() {
        startActivityForResult(new Intent(this, ScanCodeActivity.class), this.CODE_OPEN_SCAN);
    }

    @Override
    @SuppressLint({"RtlHardcoded"})
    public void openSuccessPage(Absent list) {
        // Only the status "late" opens the reason dialog. Any other status is shown inside a
        // success message instead.
        if ("late".equals(list.getStatus())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("\u201cSetiap muslim harus menyesuaikan diri dengan kesepakatan yang dia setujui. Kecuali kesepakatan yang mengharamkan yang halal atau menghalalkan yang haram.\u201d (HR. at-Thabrani dalam al-Mu\u2019jam al-Kabir).\n\n\nAnda " + "telat" + ", Silahkan isi Alasan Anda");
            // The input field is built in code with a transparent tint and padding, and becomes
            // the dialog's content view.
            EditText editText = new EditText(this);
            editText.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            editText.setHint("Ketik Alasan Anda");
            editText.setPaddingRelative(60, 15, 60, 15);
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
            editText.setHorizontalScrollBarEnabled(false);
            builder.setView(editText);
            // Cannot be cancelled, so the send button is the only way out of the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton("Kirim", (dialogInterface, i) -> sendLateReason(editText, this, dialogInterface, i));
            builder.show();
            return;
        }
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("Success");
        builder2.setMessage("Anda " + list.getStatus() + " Luar biasa, terus pertahankan");
        builder2.setCancelable(false);
        builder2.setPositiveButton("OK", (dialogInterface, i) -> closeSuccessDialog(this, dialogInterface, i));
        builder2.show();
    }

    private static void closeSuccessDialog(PresenceActivity presenceActivity, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Restarts the main activity rather than just finishing this screen.
        presenceActivity.restartMainActivity();
    }

    /**
     * Both branches pass the text to sendReason. An empty text only adds a toast first, and
     * whitespace-only text counts as non-empty.
     */
    private static void sendLateReason(EditText editText, PresenceActivity presenceActivity, DialogInterface dialogInterface, int i) {
        String reason = editText.getText().toString();
        if ("".equals(reason)) {
            Toast.makeText(presenceActivity, "Anda tidak memasukkan Alasan...", Toast.LENGTH_LONG).show();
            PresencePresenter presenter = presenceActivity.getPresenter();
            if (presenter != null) {
                presenter.sendReason(reason);
            }
        } else {
            PresencePresenter presenter2 = presenceActivity.getPresenter();
            if (presenter2 != null) {
                presenter2.sendReason(reason);
            }
        }
    }

    @Override
    public void openSuccessReason() {
        // Shown once the reason is accepted. Its OK button restarts the main activity, in the same
        // way as the success dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Terimakasih, semoga besok lebih baik lagi");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialogInterface, i) -> closeReasonDialog(this, dialogInterface, i));
        builder.show();
    }

    private static void closeReasonDialog(PresenceActivity presenceActivity, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        presenceActivity.restartMainActivity();
    }

    @Override
    public void setInfo(User user) {
        ((TextView) findViewById(R.id.tv_store)).setText("");
        // Each view is cleared before it is filled, so a null field leaves a blank instead of
        // stale text from an earlier call.
        String name_store = user.getName_store();
        if (name_store != null) {
            ((TextView) findViewById(R.id.tv_store)).setText(name_store);
        }
        ((TextView) findViewById(R.id.tv_date)).setText("");
        String date = user.getDate();
        if (date != null) {
            ((TextView) findViewById(R.id.tv_date)).setText(Helper.INSTANCE.getDateFormat(this, date, "yyyy-MM-dd", "EEEE, dd MMMM yyyy"));
        }
        ((TextView) findViewById(R.id.tv_absensi)).setText("");
        String absensi = user.getAbsensi();
        if (absensi != null) {
            ((TextView) findViewById(R.id.tv_absensi)).setText(absensi);
        }
        ((TextView) findViewById(R.id.tv_name_staff)).setText("");
        String full_name = user.getFull_name();
        if (full_name != null) {
            TextView textView = findViewById(R.id.tv_name_staff);
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps the uppercasing the same on every device, so a Turkish locale will
            // not turn "i" into a dotted "İ".
            textView.setText(full_name.toUpperCase(locale));
            // The underline flag is OR-ed in, so paint flags already set stay in place.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        ((TextView) findViewById(R.id.tv_job)).setText("");
        String level = user.getLevel();
        if (level != null) {
            TextView textView2 = findViewById(R.id.tv_job);
            Locale locale2 = Locale.ROOT;
            textView2.setText(level.toUpperCase(locale2));
        }
    }

    @Override
    public void setProfile(String nik, String nama, String toko, String bulan, String type, String tipe, String hari, String magang, String date) {
        ((TextView) findViewById(R.id.tv_store)).setText("");
        // Only nama, toko and date are shown, in tv_store, tv_name_staff and tv_job, each
        // uppercased with Locale.ROOT and cleared first.
        if (nama != null) {
            TextView textView = findViewById(R.id.tv_store);
            Locale locale = Locale.ROOT;
            textView.setText(nama.toUpperCase(locale));
        }
        ((TextView) findViewById(R.id.tv_name_staff)).setText("");
        if (toko != null) {
            TextView textView2 = findViewById(R.id.tv_name_staff);
            Locale locale2 = Locale.ROOT;
            textView2.setText(toko.toUpperCase(locale2));
            textView2.setPaintFlags(textView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        ((TextView) findViewById(R.id.tv_job)).setText("");
        if (date != null) {
            TextView textView3 = findViewById(R.id.tv_job);
            Locale locale3 = Locale.ROOT;
            textView3.setText(date.toUpperCase(locale3));
        }
    }

    @Override
    public void showMessage(int code, String message) {
        // The loading dialog is hidden on every call. Three RestException codes open the login,
        // maintenance or update screens with no dialog, and any other code with a null message
        // shows nothing.
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        if (code == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", (dialogInterface, i) -> dismissDialog(dialogInterface, i));
            builder.show();
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    @Override
    public void startingUpActivity(Bundle bundle) {
        // renderView runs before onViewCreated, so the click listener and choosePhotoHelper exist
        // before the presenter starts calling back.
        renderView();
        PresencePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public PresencePresenter createPresenter() {
        return new PresencePresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_presence;
    }
}
