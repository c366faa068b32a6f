/*
 * Drives a presence as a fixed chain of dialogs and callbacks. The guide dialog calls
 * loadAsramaList, and the subclass's presenter answers with openAsramaPage. Picking a location
 * stores idAsrama and reveals and starts the camera. The capture button then takes a photo, which
 * is saved, passed to setPhotoPath and previewed before sendPresence. The result comes back
 * through openSuccessPage, openSuccessReason or showMessage. idAsrama, imageCapture and
 * currentRotation carry state between these steps, and the camera controls stay hidden until a
 * location has been picked.
 */
package id.norverio.android.feature.camera;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.asrama.Asrama;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.CameraUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The screen both camera presences share (camera.presence.CameraActivity and
 * camera.presenceView.CameraViewActivity): a guide, then the presence location (asrama), then the
 * front camera. The photo taken is previewed (rotate, retake, send); sending it hands the photo and
 * the location to the presenter, which adds the device's position and posts the presence. A late
 * presence asks for a reason. The subclass connects these steps to its own presenter.
 */
public abstract class PresenceCameraActivity<P, V> extends BaseActivity<P, V>
        implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions; both permission callbacks ignore results that carry
     * any other code.
     */
    private static final int CODE_CAMERA_PERMISSION = 0;

    /**
     * Null until startCamera's listener binds the camera, which is why takePhoto returns early
     * before then.
     */
    private ImageCapture imageCapture;
    /** id_asrama of the location picked in openAsramaPage, sent with the presence. */
    private String idAsrama;
    /**
     * Extra degrees the preview dialog has turned the photo by, stepping 0, 90, 180, 270 and back
     * to 0; each new capture resets it to 0.
     */
    private int currentRotation = 0;

    /** Asks the presenter for the presence locations; they come back through openAsramaPage. */
    protected abstract void loadAsramaList();

    /**
     * Receives the absolute path of every JPEG written here, after the capture and after each
     * rotation, so the last file saved is the one the presence uses.
     */
    protected abstract void setPhotoPath(String path);

    /** Sends the presence at location idAsrama with the photo set by setPhotoPath. */
    protected abstract void sendPresence(String idAsrama);

    /**
     * Called from the late dialog's send button with the typed text, which may be empty.
     */
    protected abstract void sendReason(String alasan);

    /**
     * Runs once, from startingUpActivity, after renderView has wired the screen.
     */
    protected abstract void startPresenter();

    /**
     * Called from onDestroy after the activity's own teardown has run.
     */
    protected abstract void destroyPresenter();

    @Override
    public int createLayout() {
        return R.layout.activity_camera_presence;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        // renderView runs first, so the buttons and the guide dialog exist before the presenter is
        // started.
        renderView();
        startPresenter();
    }

    private void renderView() {
        // The preview and the capture button stay hidden until a choice in openAsramaPage calls
        // openCamera.
        setCameraVisible(false);
        findViewById(R.id.et_close).setOnClickListener(view -> backFinish());
        findViewById(R.id.et_info).setOnClickListener(view -> openInfo());
        findViewById(R.id.camera_capture_button).setOnClickListener(view -> takePhoto());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogNotif);
        builder.setTitle("Panduan");
        builder.setMessage("Pilih Lokasi Presensi, kemudian arahkan kamera ke Wajah Anda.\n\n"
                + "Pastikan Anda berada di lokasi yang terang dan tidak sedang menggunakan penutup Wajah (Masker).");
        // Not cancelable, so the only ways on are picking a location or leaving the screen.
        builder.setCancelable(false);
        builder.setPositiveButton("Pilih Lokasi", (dialog, which) -> {
            dialog.dismiss();
            loadAsramaList();
        });
        builder.setNegativeButton("Batal", (dialog, which) -> {
            dialog.dismiss();
            backFinish();
        });
        builder.show();
    }

    private void setCameraVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        findViewById(R.id.preview_card_view).setVisibility(visibility);
        findViewById(R.id.viewFinder).setVisibility(visibility);
        findViewById(R.id.camera_capture_button).setVisibility(visibility);
    }

    /**
     * Called with the locations that loadAsramaList asked for. The dialog lists their nama_asrama
     * in list order, so the tapped index picks the matching id_asrama.
     */
    public void openAsramaPage(List<Asrama> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getNama_asrama();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogPhoto);
        builder.setTitle("Lokasi Presensi");
        builder.setItems(names, (dialog, which) -> {
            idAsrama = list.get(which).getId_asrama();
            openCamera();
        });
        // Cancelling leaves idAsrama unset and the camera hidden, and the guide dialog is not
        // shown again.
        builder.setNegativeButton("Batal", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void openCamera() {
        setCameraVisible(true);
        // Without camera permission the request goes through EasyPermissions, and
        // onPermissionsGranted starts the camera once it is allowed.
        if (CameraUtility.INSTANCE.hasCameraPermissions(this)) {
            startCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.reason_permission_camera),
                    CODE_CAMERA_PERMISSION, Manifest.permission.CAMERA);
        }
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so the binding and any error dialog happen on
        // the UI thread.
        future.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(((PreviewView) findViewById(R.id.viewFinder)).getSurfaceProvider());
                imageCapture = new ImageCapture.Builder().build();
                // Any use cases bound earlier are released before the front camera is bound to
                // this activity's lifecycle with the preview and the capture.
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, imageCapture);
            } catch (Exception e) {
                Log.e("PresenceCamera", "Camera can't be started", e);
                showMessage(999, getString(R.string.reason_permission_camera));
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /** Does nothing until the camera is bound. */
    private void takePhoto() {
        // Copied to a local so that the null check and the capture use the same instance.
        ImageCapture capture = imageCapture;
        if (capture == null) {
            return;
        }
        // The loading dialog is closed by onError on failure, or by showPhotoPreviewDialog on
        // success.
        showLoadingDialog();
        capture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(ImageProxy image) {
                // An in-memory capture is one JPEG in plane 0; CameraX tells how far to turn it.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                int rotationDegrees = image.getImageInfo().getRotationDegrees();
                // The frame is closed only after its bytes and rotation have been copied out,
                // since closing hands the buffer back to CameraX.
                image.close();
                Bitmap photo = rotateBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), rotationDegrees);
                // The new picture starts with no extra turn, so the first rotate press gives 90.
                currentRotation = 0;
                File file = saveBitmapToFile(photo);
                // When saving fails, setPhotoPath is not called and the presenter keeps whatever
                // path it had before.
                if (file != null) {
                    setPhotoPath(file.getAbsolutePath());
                }
                showPhotoPreviewDialog(photo);
            }

            @Override
            public void onError(ImageCaptureException exception) {
                hideLoadingDialog();
                Log.e("PresenceCamera", "Photo capture failed", exception);
            }
        });
    }

    private void showPhotoPreviewDialog(Bitmap bitmap) {
        // Closes the loading dialog that takePhoto opened.
        hideLoadingDialog();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_preview, null);
        ImageView photoPreview = dialogView.findViewById(R.id.photo_preview);
        photoPreview.setImageBitmap(bitmap);
        // Not cancelable, so it closes only through the send or close buttons.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        // Each turn is taken from the captured picture, and the turned one becomes the photo sent.
        dialogView.findViewById(R.id.rotate_button).setOnClickListener(view -> {
            // Four presses give 90, 180, 270, then 0. Because bitmap is the captured picture, two
            // presses turn it 180 degrees from the capture, not 90 degrees from the previous turn.
            currentRotation = (currentRotation + 90) % 360;
            Bitmap rotated = rotateBitmap(bitmap, currentRotation);
            // Each turn writes a new file and reports its path, so after a successful save the
            // send button uses the orientation shown on screen.
            File file = saveBitmapToFile(rotated);
            if (file != null) {
                setPhotoPath(file.getAbsolutePath());
            }
            photoPreview.setImageBitmap(rotated);
        });
        ((Button) dialogView.findViewById(R.id.save_button)).setOnClickListener(view -> {
            dialog.dismiss();
            // idAsrama was set when the location was picked, before the camera controls became
            // visible.
            sendPresence(idAsrama);
        });
        // Closing goes back to the camera for another picture.
        dialogView.findViewById(R.id.close_icon).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The whole source is drawn through the matrix, so width and height swap for 90 and 270;
        // true turns on filtering of the resampled pixels.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** The picture as a JPEG in the cache, or null when it can't be written. */
    private File saveBitmapToFile(Bitmap bitmap) {
        File directory = new File(getCacheDir(), "tempImages");
        // Creates the folder on first use and does nothing once it exists.
        directory.mkdirs();
        // The millisecond timestamp gives a capture and each of its rotations separate files.
        File file = new File(directory, "presence_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 35 on the 0 to 100 scale, which yields smaller files than higher
            // settings.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 35, out);
            return file;
        } catch (IOException e) {
            Log.e("PresenceCamera", "Photo can't be saved", e);
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == CODE_CAMERA_PERMISSION) {
            startCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode != CODE_CAMERA_PERMISSION) {
            return;
        }
        // A permanent denial can only be undone in the system settings, so that dialog is offered;
        // otherwise the reason text is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.title_settings_dialog)).build().show();
        } else {
            showMessage(999, getString(R.string.reason_permission_camera));
        }
    }

    /** Only the status "late" asks for a reason; any other status is a success. */
    public void openSuccessPage(Absent absent) {
        // Comparing from the literal also handles a null status, which then takes the success
        // branch.
        if ("late".equals(absent.getStatus())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("Anda telat, Silahkan isi Alasan Anda");
            EditText editText = new EditText(this);
            editText.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            editText.setHint("Ketik Alasan Anda");
            editText.setPaddingRelative(60, 15, 60, 15);
            editText.setGravity(Gravity.TOP | Gravity.START);
            builder.setView(editText);
            builder.setCancelable(false);
            builder.setPositiveButton("Kirim", (dialog, which) -> {
                String reason = editText.getText().toString();
                // An empty reason only adds a toast; sendReason is still called with the empty
                // text.
                if (reason.isEmpty()) {
                    Toast.makeText(this, "Anda tidak memasukkan Alasan...", Toast.LENGTH_LONG).show();
                }
                sendReason(reason);
            });
            builder.show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Success");
        builder.setMessage("Anda " + absent.getStatus() + " Luar biasa, terus pertahankan");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            restartMainActivity();
        });
        builder.show();
    }

    /**
     * OK leaves through restartMainActivity, as the on-time success dialog does.
     */
    public void openSuccessReason() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Terimakasih, semoga besok lebih baik lagi");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            restartMainActivity();
        });
        builder.show();
    }

    /**
     * Opened by the et_info button; it only explains the distance message and can be dismissed.
     */
    public void openInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogNotif);
        builder.setTitle("Panduan");
        builder.setMessage("Arahkan Wajah Anda ke kamera. Jika Muncul Pesan Lokasi Anda terlalu jauh dari kantor, "
                + "pastikan titik lokasi Anda berada di lokasi kantor, kemudian ulangi presensi.");
        builder.setPositiveButton("Oke", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    public void backFinish() {
        finish();
    }

    /** Shows the name and the level; the other values are not shown here. */
    public void setProfile(String date, String absensi, String fullName, String level, String idStaff,
                           String phone, String email, String img, String level2) {
        ((TextView) findViewById(R.id.tv_name_staff)).setText(fullName == null ? "" : fullName);
        ((TextView) findViewById(R.id.tv_job)).setText(level == null ? "" : level.toUpperCase(Locale.ROOT));
    }

    /**
     * Every path closes the loading dialog first. The user-not-found, maintenance and update codes
     * leave the screen for their own pages. Any other code shows msg in a dialog, and a null msg
     * shows nothing.
     */
    public void showMessage(int code, String msg) {
        hideLoadingDialog();
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (msg != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyPresenter();
    }
}
