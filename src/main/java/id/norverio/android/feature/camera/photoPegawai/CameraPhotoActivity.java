/*
 * Guides the user through taking a face photo with the front camera and hands the result to the
 * presenter for upload. The flow runs in this order: renderView shows a guide dialog, and its
 * "Mulai" button calls getCamera. That asks for camera permission, and startCamera then binds
 * preview, capture and luminosity analysis. takePhoto decodes, rotates and recompresses the frame,
 * saves it to a cache file and gives the path to the presenter before showPhotoPreviewDialog lets
 * the user rotate, retake or submit. The presenter reports back through openSuccessPage or
 * showMessage. The fields imageCapture, cameraExecutor and currentRotation are shared between
 * these steps.
 */
package id.norverio.android.feature.camera.photoPegawai;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import pub.devrel.easypermissions.EasyPermissions;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.models.slip.Absent;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.utils.CameraUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

public final class CameraPhotoActivity extends BaseActivity<CameraPhotoPresenter, CameraPhotoContract.View>
        implements CameraPhotoContract.View, PermissionCallbacks {
    /**
     * Stays null until the startCamera listener runs; takePhoto checks for null and only hides the
     * loading dialog if the camera has not started yet.
     */
    private ImageCapture imageCapture;
    private File outputDirectory;
    /**
     * Single-thread executor that runs LuminosityAnalyzer on every frame; it is created in
     * getCamera and shut down in onDestroy.
     */
    private ExecutorService cameraExecutor;

    /**
     * Total degrees applied to the captured bitmap in the open preview dialog. It is reset to 0
     * for each new dialog, and each rotate click adds 90.
     */
    private int currentRotation = 0;

    @Override
    public int createLayout() {
        return R.layout.reg_camera_activity;
    }

        @Override
    public CameraPhotoPresenter createPresenter() {
        return new CameraPhotoPresenter(this, this);
    }

    /**
     * Reads the EXIF orientation tag of the file and rotates the bitmap by 90, 180 or 270 degrees
     * to match. Any other tag value, including undefined, leaves the matrix as identity. If the
     * EXIF data can't be read, the input bitmap is returned unchanged.
     */
    private final Bitmap fixImageOrientation(File imageFile, Bitmap bitmap) {
        try {
            ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(270);
                    break;
            }

            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Runs when the user taps "Mulai": it shows the camera views, wires the capture button and
     * creates the analysis executor. startCamera's listener reads cameraExecutor when it runs on
     * the main executor, so the field must be assigned by then.
     */
    private final void getCamera() {
        requestPermission();
        findViewById(R.id.preview_card_view).setVisibility(View.VISIBLE);
        findViewById(R.id.viewFinder).setVisibility(View.VISIBLE);
       findViewById(R.id.camera_capture_button).setVisibility(View.VISIBLE);
        findViewById(R.id.camera_capture_button).setOnClickListener(view -> {
            this.takePhoto();
        });
        this.outputDirectory = getOutputDirectory();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        this.cameraExecutor = executorService;
    }


    /**
     * Uses the first external media directory with an app-name subfolder, creating it if needed.
     * It falls back to the internal files directory when there is no media directory or the
     * subfolder could not be created.
     */
    private final File getOutputDirectory() {
        File mediaDir = ArraysKt.firstOrNull(this.getExternalMediaDirs());
        if (mediaDir != null) {
            mediaDir = new File(mediaDir, this.getResources().getString(R.string.app_name));
            mediaDir.mkdirs();
        }

        File outputDir;
        if (mediaDir != null && mediaDir.exists()) {
            outputDir = mediaDir;
        } else {
            outputDir = this.getFilesDir();
        }

        return outputDir;
    }

    /**
     * In the in-memory capture callback, plane 0 holds the encoded JPEG, so the whole buffer is
     * decoded at once. The buffer is read from its current position for its full capacity.
     * decodeByteArray returns null if the bytes can't be decoded.
     */
    private final Bitmap imageProxyToBitmap(ImageProxy image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.capacity()];
        buffer.get(bytes);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * renderView must run first so the camera views start hidden and the guide dialog is up before
     * the presenter begins its own startup work.
     */
    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        this.renderView();
        CameraPhotoPresenter presenter = this.getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }

    }
    /**
     * Hides the capture button, preview card and viewfinder until the user confirms the guide. It
     * wires the close and info icons, then shows a non-cancelable guide dialog whose only ways
     * forward are "Mulai" (start camera) and "Batal" (finish).
     */
    private final void renderView() {
        findViewById(R.id.camera_capture_button).setVisibility(View.GONE);
        findViewById(R.id.preview_card_view).setVisibility(View.GONE);
        findViewById(R.id.viewFinder).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.et_close)).setOnClickListener(view -> {
            this.backFinish();
        });

        ((ImageView)findViewById(R.id.et_info)).setOnClickListener(view -> {
            this.openInfo();
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogNotif);


        builder.setTitle("Panduan");
        // The "(gambar1)" and "(gambar2)" placeholders are found by indexOf below and replaced on
        // screen by the two face drawables; the rest of the text is guidance shown as is.
        String psn = "Arahkan Wajah Anda ke dalam lingkaran pada Halaman Berikutnya.\n\n" +
                "(gambar1)\n\n" +
                "Pastikan Anda berada di lokasi yang terang dan tidak sedang menggunakan penutup Wajah (Masker).\n\n" +
                "(gambar2)\n\n\n " +
                "Klik Mulai untuk memfoto\n\n\n";

        SpannableString spannableString = new SpannableString(psn);

// Add the image to the spannable string
        Drawable drawableBayar = getDrawable(R.drawable.face_center);
        Drawable drawableProses = getDrawable(R.drawable.face);

        if (drawableBayar != null) {
            // Bounds must be set from the intrinsic size, or the ImageSpan would draw the drawable
            // with empty bounds.
            drawableBayar.setBounds(0, 0, drawableBayar.getIntrinsicWidth(), drawableBayar.getIntrinsicHeight());
        }

        if (drawableProses != null) {
            drawableProses.setBounds(0, 0, drawableProses.getIntrinsicWidth(), drawableProses.getIntrinsicHeight());
        }

        ImageSpan imageSpanBayar = new ImageSpan(drawableBayar, ImageSpan.ALIGN_BASELINE);
        ImageSpan imageSpanProses = new ImageSpan(drawableProses, ImageSpan.ALIGN_BASELINE);

        AlignmentSpan alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.f);

        // Each ImageSpan covers exactly its 9-character placeholder. The alignment and size spans
        // run from the start of "(gambar1)" to the end of "(gambar2)", so both images and the
        // sentence between them are centred. A relative size of 1 keeps the text at its normal
        // size.
        spannableString.setSpan(imageSpanBayar, StringsKt.indexOf(spannableString, "(gambar1)", 0, false), (StringsKt.indexOf(spannableString, "(gambar1)", 0, false) + "(gambar1)".length()), 17);
        spannableString.setSpan(alignmentSpan, StringsKt.indexOf(spannableString, "(gambar1)", 0, false), (StringsKt.indexOf(spannableString, "(gambar2)", 0, false) + "(gambar2)".length()), 17);
        spannableString.setSpan(imageSpanProses, StringsKt.indexOf(spannableString, "(gambar2)", 0, false), (StringsKt.indexOf(spannableString, "(gambar2)", 0, false) + "(gambar2)".length()), 17);
        spannableString.setSpan(alignmentSpan, StringsKt.indexOf(spannableString, "(gambar1)", 0, false), (StringsKt.indexOf(spannableString, "(gambar2)", 0, false) + "(gambar2)".length()), 17);
        spannableString.setSpan(relativeSizeSpan, StringsKt.indexOf(spannableString, "(gambar1)", 0, false), (StringsKt.indexOf(spannableString, "(gambar2)", 0, false) + "(gambar2)".length()), 17);


        builder.setMessage(spannableString);
        builder.setCancelable(false);

        // The dialog is dismissed before getCamera so the camera views it makes visible are not
        // covered.
        builder.setPositiveButton("Mulai", (dialog, id) -> {
            dialog.dismiss();
            this.getCamera();
        });
        builder.setNegativeButton("Batal", (dialog, id) -> {
            dialog.dismiss();
            this.backFinish();
        });


        AlertDialog alert11 = builder.create();

        alert11.show();
    }

    /**
     * When permission is already held, the camera starts at once. Otherwise EasyPermissions asks
     * for CAMERA with request code 0. The answer comes back through onRequestPermissionsResult to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private final void requestPermission() {
        if (CameraUtility.INSTANCE.hasCameraPermissions(this)) {
            this.startCamera();
        } else if (Build.VERSION.SDK_INT < 29) {
            String permission = "android.permission.CAMERA";
            String[] permissions = new String[]{permission};
            EasyPermissions.requestPermissions(this, "You need to accept the camera permission to use this app", 0, permissions);
        } else {
            String permission = "android.permission.CAMERA";
            String[] permissions = new String[]{permission};
            EasyPermissions.requestPermissions(this, "You need to accept the camera permission to use this app", 0, permissions);
        }

    }

    /**
     * Rotates about the origin, and createBitmap computes new bounds, so 90 or 270 degrees swaps
     * the dimensions: a 640x480 bitmap becomes 480x640. An angle of 0 gives an identity matrix.
     */
    private final Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float)angle);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return rotated;
    }

    /**
     * Hides the camera views behind a non-cancelable preview dialog holding the compressed
     * capture. The dialog has three exits: rotate, save (submit), or close (retake).
     */
    private final void showPhotoPreviewDialog(Bitmap bitmap) {
        hideLoadingDialog();
        findViewById(R.id.camera_capture_button).setVisibility(View.GONE);
        findViewById(R.id.preview_card_view).setVisibility(View.GONE);
        findViewById(R.id.viewFinder).setVisibility(View.GONE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_preview, null);
        ImageView photoPreview = dialogView.findViewById(R.id.photo_preview);
        ImageView rotateButton = dialogView.findViewById(R.id.rotate_button);
        ImageView closeIcon = dialogView.findViewById(R.id.close_icon);
        Button saveButton = dialogView.findViewById(R.id.save_button);

        photoPreview.setImageBitmap(bitmap);
        this.currentRotation = 0;

        AlertDialog alertDialog = (new AlertDialog.Builder(this)).setView(dialogView).setCancelable(false).create();

        // Always rotates the original captured bitmap by the running total rather than the last
        // result, so quality does not degrade across clicks; the fourth click (360) returns to the
        // original orientation. Each click saves a new file and updates the presenter path, so a
        // later save uses the orientation on screen. If saving fails, the path stays at the
        // previous file.
        rotateButton.setOnClickListener(view -> {
            this.currentRotation += 90;

            Bitmap rotatedBitmap = this.rotateBitmap(bitmap, this.currentRotation);
            File rotatedTempFile = saveBitmapToFile(rotatedBitmap); // Simpan bitmap yang telah diputar ke file sementara
            CameraPhotoPresenter presenter = this.getPresenter();
            if (presenter != null && rotatedTempFile != null) {
                String path = rotatedTempFile.getAbsolutePath();
                presenter.setImagePhotoPath(path);
            }

            photoPreview.setImageBitmap(rotatedBitmap);
        });

        // onPresence submits the path most recently given to the presenter. The loading dialog
        // stays up until openSuccessPage is shown or showMessage hides it. The camera views are
        // restored here so a retake is possible after an error.
        saveButton.setOnClickListener(view -> {
            this.showLoadingDialog();

            CameraPhotoPresenter presenter = this.getPresenter();
            if (presenter != null) {
                presenter.onPresence();
            }
            alertDialog.dismiss();
            findViewById(R.id.camera_capture_button).setVisibility(View.VISIBLE);
            findViewById(R.id.viewFinder).setVisibility(View.VISIBLE);
            findViewById(R.id.preview_card_view).setVisibility(View.VISIBLE);
        });

        // Discards the preview without clearing the presenter path; the next capture or rotation
        // replaces it.
        closeIcon.setOnClickListener(view -> {
            findViewById(R.id.camera_capture_button).setVisibility(View.VISIBLE);
            findViewById(R.id.viewFinder).setVisibility(View.VISIBLE);
            findViewById(R.id.preview_card_view).setVisibility(View.VISIBLE);
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Gets the camera provider asynchronously and does the binding on the main executor once it is
     * ready. It binds preview, capture and analysis for the front camera to this activity's
     * lifecycle. unbindAll first keeps a repeated call (for example after a late permission grant)
     * from binding use cases twice. A binding failure is only logged. A failed provider future is
     * rethrown unchecked through sneakyThrow.
     */
    private final void startCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                Preview preview = (new Preview.Builder()).build();
                preview.setSurfaceProvider(((PreviewView)this.findViewById(R.id.viewFinder)).getSurfaceProvider());
                this.imageCapture = (new ImageCapture.Builder()).build();
                ImageAnalysis imageAnalysis = (new ImageAnalysis.Builder()).build();
                ExecutorService executor = this.cameraExecutor;

                // Logs the average luminosity of each analysed frame; the analyzer runs on
                // cameraExecutor, not the main thread.
                imageAnalysis.setAnalyzer(executor, new CameraPhotoActivity.LuminosityAnalyzer(luma -> {
                    String msg = "Average luminosity: " + luma;
                    Log.d("CameraXExample", msg);
                    return Unit.INSTANCE;
                }));
                CameraSelector cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;

                try {
                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, this.imageCapture, imageAnalysis);
                } catch (Exception exc) {
                    Log.e("CameraXExample", "Use case binding failed", exc);
                }
            } catch (ExecutionException | InterruptedException e) {
                throw sneakyThrow(e);
            }

        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Shows the loading dialog, then captures one frame into memory with the callback on the main
     * thread. If imageCapture is still null, it only hides the loading dialog. An IOException from
     * createTempFile is rethrown unchecked.
     */
    private final void takePhoto() {
        try {
            this.showLoadingDialog();
            ImageCapture capture = this.imageCapture;
            if (capture != null) {
                File outputDirectory = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File photoFile = File.createTempFile((new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)).format((long)System.currentTimeMillis()), ".jpg", outputDirectory);
                photoFile.delete();
                ImageCapture.OnImageCapturedCallback callback = new ImageCapture.OnImageCapturedCallback() {
                    @Override
                    public void onCaptureSuccess( ImageProxy image) {
                        super.onCaptureSuccess(image);


                        Bitmap bitmap = imageProxyToBitmap(image);
                        int rotationDegrees = image.getImageInfo().getRotationDegrees();

                        // The ImageProxy must be closed so CameraX can deliver further images; its
                        // buffer and info are not read after this line.
                        image.close();

                        Bitmap correctedBitmap = rotateBitmap(bitmap, rotationDegrees);

                        // The preview then shows the same quality-35 artifacts as the upload;
                        // saveBitmapToFile compresses at 35 again when writing.
                        Bitmap compressedBitmap = compressBitmap(correctedBitmap, 35);

                        File savedFile = saveBitmapToFile(compressedBitmap);

                        CameraPhotoPresenter presenter = CameraPhotoActivity.this.getPresenter();
                        // savedFile is null when writing failed, and the presenter path is then
                        // left as it was.
                        if (presenter != null && savedFile != null) {
                            String filePath = String.valueOf(savedFile);
                            presenter.setImagePhotoPath(filePath);
                        }

                        showPhotoPreviewDialog(compressedBitmap);
                    }

                    @Override
                    public void onError(ImageCaptureException exception) {
                        hideLoadingDialog();
                        String msg = "Photo capture failed: " + exception.getMessage();
                        Log.e("CameraXExample", msg, exception);
                    }
                };
                capture.takePicture(ContextCompat.getMainExecutor(this), callback);
            } else {
                hideLoadingDialog();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Encodes to JPEG at the given quality (0 to 100) and decodes the bytes back. The dimensions
     * stay the same and only quality is lost. decodeStream can return null if the bytes don't
     * decode.
     */
    public final Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

        Bitmap resultBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()));
        return resultBitmap;
    }

    @Override
    public void backFinish() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cameraExecutor is null if the user left before tapping "Mulai".
        if (this.cameraExecutor != null) {
            this.cameraExecutor.shutdown();
        }
    }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the app settings dialog. TextUtils.isEmpty(null) is true, so
        // each ternary always picks the resource string. After any other denial, requestPermission
        // asks again, so the prompt repeats until the user grants or permanently denies.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog builder = new AppSettingsDialog.Builder(this).setRationale(TextUtils.isEmpty(null) ? this.getString(R.string.rationale_ask_again) : null).setTitle(TextUtils.isEmpty(null) ? this.getString(R.string.title_settings_dialog) : null).setPositiveButton(TextUtils.isEmpty(null) ? this.getString(android.R.string.ok) : null).setNegativeButton(TextUtils.isEmpty(null) ? this.getString(android.R.string.cancel) : null).build();
            builder.show();
        } else {
            this.requestPermission();
        }

    }

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts the camera as soon as the permission arrives after an earlier request.
        this.startCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions checks the results and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void openInfo() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogNotif);

        builder.setTitle("Panduan");
        String psn = "Arahkan Wajah Anda ke dalam lingkaran pada Halaman Berikutnya.\n\n" +
                "(gambar1)\n\n" +
                "Pastikan Anda berada di lokasi yang terang dan tidak sedang menggunakan penutup Wajah (Masker).\n\n" +
                "(gambar2)\n\n\n ";

        SpannableString spannableString = new SpannableString(psn);

        // Add the image to the spannable string
        Drawable drawableBayar = getDrawable(R.drawable.face_center);
        Drawable drawableProses = getDrawable(R.drawable.face);

        if (drawableBayar != null) {
            drawableBayar.setBounds(0, 0, drawableBayar.getIntrinsicWidth(), drawableBayar.getIntrinsicHeight());
        }

        if (drawableProses != null) {
            drawableProses.setBounds(0, 0, drawableProses.getIntrinsicWidth(), drawableProses.getIntrinsicHeight());
        }

        ImageSpan imageSpanBayar = new ImageSpan(drawableBayar, ImageSpan.ALIGN_BASELINE);
        ImageSpan imageSpanProses = new ImageSpan(drawableProses, ImageSpan.ALIGN_BASELINE);

        AlignmentSpan alignmentSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.f);

        spannableString.setSpan(imageSpanBayar, StringsKt.indexOf(spannableString, "(gambar1)", 0, false), (StringsKt.indexOf(spannableString, "(gambar1)", 0, false) + "(gambar1)".length()), 17);
        spannableString.setSpan(alignmentSpan, StringsKt.indexOf(spannableString, "(gambar1)", 0, false), (StringsKt.indexOf(spannableString, "(gambar2)", 0, false) + "(gambar2)".length()), 17);
        spannableString.setSpan(imageSpanProses, StringsKt.indexOf(spannableString, "(gambar2)", 0, false), (StringsKt.indexOf(spannableString, "(gambar2)", 0, false) + "(gambar2)".length()), 17);
        spannableString.setSpan(alignmentSpan, StringsKt.indexOf(spannableString, "(gambar1)", 0, false), (StringsKt.indexOf(spannableString, "(gambar2)", 0, false) + "(gambar2)".length()), 17);
        spannableString.setSpan(relativeSizeSpan, StringsKt.indexOf(spannableString, "(gambar1)", 0, false), (StringsKt.indexOf(spannableString, "(gambar2)", 0, false) + "(gambar2)".length()), 17);


        builder.setMessage(spannableString);
        builder.setCancelable(false);

        builder.setPositiveButton("Oke", (dialog, id) -> dialog.dismiss());


        AlertDialog alert11 = builder.create();

        alert11.show();
    }

    @Override
    public void setProfile( String name,  String gender,  String birthPlace,  String birthDate,  String address, String city,  String religion,  String telephone,  String whatsApp) {

    }
    @Override
    @SuppressLint("RtlHardcoded")
    public void openSuccessPage( Absent list) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Success");
        builder.setMessage("Foto Anda telah diupload");
        builder.setCancelable(false);

        builder.setPositiveButton("OK", (dialog, id) -> {
            dialog.dismiss();
            finish();
        });


        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    @Override
    public void showMessage( int code,  String message) {
        hideLoadingDialog();
        if (code == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (code == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (code == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage(message);
            builder.setCancelable(false);


            builder.setPositiveButton("OK", (dialog, id) -> {
                findViewById(R.id.camera_capture_button).setVisibility(View.VISIBLE);
                dialog.dismiss();
            });


            AlertDialog alert11 = builder.create();

            alert11.show();
        }

    }

    /**
     * Writes JPEG data at quality 35 into cacheDir/tempImages, although the name ends in .png. The
     * name is built from the pattern yyyyMMdd_HHmmss, so two saves in the same second overwrite
     * one file. Returns null on any IOException.
     */
    public final File saveBitmapToFile(Bitmap bitmap) {
        try {
            // Membuat direktori sementara jika direktori tersebut belum ada
            File directory = new File(this.getCacheDir(), "tempImages");
            directory.mkdirs();

            // Membuat nama file sementara dengan timestamp
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
            String fileName = "image_" + dateFormat.format(new Date()) + ".png";

            // Membuat objek File untuk file sementara
            File tempFile = new File(directory, fileName);

            // Menulis bitmap ke file sementara
            FileOutputStream fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 35, fos);
            fos.close();

            return tempFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged. The RuntimeException return type lets callers write "throw sneakyThrow(e)" so
        // the compiler sees the path end.
        throw (T) thrown;
    }

    /**
     * Averages the unsigned bytes of plane 0 of each analysis frame (0 = black, 255 = white),
     * reports the value to the listener and closes the frame so the next one can arrive.
     */
    public static final class LuminosityAnalyzer implements ImageAnalysis.Analyzer {
        private final Function1<Double, Unit> listener;

        private byte[] toByteArray(ByteBuffer buffer) {
            // Rewinds so the whole buffer is copied whatever its position was.
            buffer.rewind();
            int size = buffer.remaining();
            byte[] array = new byte[size];
            buffer.get(array);
            return array;
        }

        @Override
        public void analyze(ImageProxy image) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] data = this.toByteArray(buffer);

            Collection<Integer> pixels = new ArrayList<>(data.length);

            int length = data.length;

            for(int i = 0; i < length; ++i) {
                byte value = data[i];
                // Masking turns the signed byte into 0 to 255; for example, byte -1 becomes 255
                // instead of -1.
                int pixel = value & 255;
                Integer boxedPixel = pixel;
                pixels.add(boxedPixel);
            }

            // An empty plane gives an empty list, and the average is then NaN.
            double average = CollectionsKt.averageOfInt(pixels);
            this.listener.invoke(average);
            image.close();
        }

        @SuppressWarnings("unchecked")
        public LuminosityAnalyzer(Function1<? super Double, Unit> listener) {
            super();
            // The cast narrows the wildcard type so invoke can be called with a Double; generic
            // types are erased, so it does nothing at runtime.
            this.listener = (Function1<Double, Unit>) listener;
        }
    }

}
