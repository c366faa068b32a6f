/*
 * Runs a face-registration camera screen. A guide dialog opens first, and only its start button
 * reveals the preview, requests camera permission and binds CameraX use cases to the front camera.
 * A tap on the capture button takes an in-memory picture, which is turned upright, re-encoded as
 * JPEG at quality 35, written to the cache directory and handed to the presenter as a file path
 * before a preview dialog opens. In that dialog the user can rotate the image, which rewrites the
 * file and the path, or save it, which asks the presenter to submit it. Server outcomes come back
 * through showMessage and openSuccessPage, and a luminosity analyzer logs frame brightness on a
 * single-thread executor that onDestroy shuts down.
 */
package id.norverio.android.feature.camera.registerCamera;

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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import pub.devrel.easypermissions.EasyPermissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

/**
 * Serves both as the contract view given to its presenter and as the target of the EasyPermissions
 * callbacks.
 */
public final class CameraActivity extends BaseActivity<CameraPresenter, CameraContract.View> implements
        CameraContract.View, PermissionCallbacks{

    /**
     * Folder chosen by getOutputDirectory when the camera is opened from the guide dialog.
     */
    private File outputDirectory;

    /**
     * Null until startCamera's provider listener builds and binds the capture use case; takePhoto
     * returns early while it is null.
     */
    private ImageCapture imageCapture;

    /**
     * Created in getCamera and passed only to the image analyzer, so frames are analyzed off the
     * main thread. It stays null when the user cancels the guide dialog, which is why onDestroy
     * checks it.
     */
    private ExecutorService cameraExecutor;

    /**
     * Builds the guide dialog and hides the camera views before notifying the presenter, so the
     * camera does not start until the user taps the start button.
     */
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();

        CameraPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    public CameraPresenter createPresenter() {
        return new CameraPresenter(this, this);
    }

    public int createLayout() {
        return R.layout.reg_camera_activity;
    }

    /**
     * Runs from the guide dialog's start button. Permission is requested first. If it is already
     * held, startCamera registers a listener on the main executor, which is posted and so runs
     * after this method has created cameraExecutor, the executor the analyzer needs.
     */
    private final void getCamera() {
        requestPermission();
        CardView cardView = findViewById(R.id.preview_card_view);
        cardView.setVisibility(View.VISIBLE);
        PreviewView previewView = findViewById(R.id.viewFinder);
        previewView.setVisibility(View.VISIBLE);
        findViewById(R.id.camera_capture_button).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.camera_capture_button)).setOnClickListener(view -> {
            takePhoto();
        });

        outputDirectory = getOutputDirectory();
        cameraExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Prefers an app-named folder inside the first external media directory. When there is no such
     * directory, or mkdirs could not create the folder, the internal files directory is returned
     * instead.
     */
    private final File getOutputDirectory() {
        File[] externalMediaDirs = getExternalMediaDirs();
        File firstMediaDir = externalMediaDirs.length == 0 ? null : externalMediaDirs[0];
        File mediaDir;
        if (firstMediaDir != null) {
            mediaDir = new File(firstMediaDir, getResources().getString(R.string.app_name));
            mediaDir.mkdirs();
        } else {
            mediaDir = null;
        }

        if (mediaDir == null || !mediaDir.exists()) {
            mediaDir = getFilesDir();
        }

        return  mediaDir;
    }

    /**
     * The loading dialog is shown first and hidden on each exit: here when no capture use case is
     * bound yet, in onError, and in showPhotoPreviewDialog after a successful capture.
     */
    private final void takePhoto() {
        showLoadingDialog();
        ImageCapture imageCapture = this.imageCapture;
        if (imageCapture == null) {
            hideLoadingDialog();
            return;
        } else {
            File photoFile;
            try {
                photoFile = File.createTempFile((new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US))
                                .format(System.currentTimeMillis()), ".jpg",
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            photoFile.delete();

            // Callbacks run on the main thread, so views and dialogs can be touched directly
            // inside them.
            imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
                @Override
                public void onCaptureSuccess(ImageProxy image) {
                    super.onCaptureSuccess(image);
                    Bitmap bitmap = CameraActivity.this.imageProxyToBitmap(image);
                    // The rotation must be read before close. Closing the proxy releases the frame
                    // back to CameraX.
                    int rotationDegrees = image.getImageInfo().getRotationDegrees();
                    image.close();

                    // Turned upright by the rotation CameraX reports for the capture.
                    Bitmap fixedBitmap = rotateBitmap(bitmap, rotationDegrees);
                    // Compression follows rotation, so the saved file, the preview and the later
                    // submission all use the same upright, recompressed image.
                    Bitmap compressedBitmap = compressBitmap(fixedBitmap, 35);
                    File tempFile = saveBitmapToFile(compressedBitmap);

                    CameraPresenter presenter = getPresenter();
                    // saveBitmapToFile returns null when writing fails. The preview still opens
                    // then, but the presenter keeps whatever path it had before.
                    if (presenter != null && tempFile != null) {
                        presenter.setImagePhotoPath(String.valueOf(tempFile));
                    }

                    showPhotoPreviewDialog(compressedBitmap);
                }

                @Override
                public void onError(ImageCaptureException exception) {
                    hideLoadingDialog();
                    String msg = "Photo capture failed: " + exception.getMessage();
                    Log.e("CameraXExample", msg, (Throwable) exception);
                }
            });
        }
    }

    /**
     * With an in-memory capture, the first plane holds the encoded image, so its bytes go straight
     * to BitmapFactory for decoding.
     */
    private final Bitmap imageProxyToBitmap(ImageProxy image) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.capacity()];
        buffer.get(bytes);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Encodes to JPEG in memory and decodes it back, so the returned bitmap carries the
     * compression loss at the given quality (0 to 100) while keeping its pixel size. The input
     * bitmap itself is not changed.
     */
    public Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
        Bitmap compressedBitmap = BitmapFactory.decodeStream(inputStream);
        return compressedBitmap;
    }

    /**
     * Camera views stay hidden until the user chooses. The dialog cannot be cancelled, so its only
     * exits are "Mulai", which opens the camera, and "Batal", which finishes the activity.
     */
    private final void renderView() {
        findViewById(R.id.camera_capture_button).setVisibility(View.GONE);
        findViewById(R.id.preview_card_view).setVisibility(View.GONE);
        findViewById(R.id.viewFinder).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.et_close)).setOnClickListener(view -> {
            backFinish();
        });
        ((ImageView)findViewById(R.id.et_info)).setOnClickListener(view -> {
            openInfo();
        });

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogNotif);
        builder.setTitle("Panduan");

        // The "(gambar1)" and "(gambar2)" markers are placeholders that the image spans below draw
        // over with the two face illustrations.
        SpannableString ssb = new SpannableString("Arahkan Wajah Anda ke dalam lingkaran pada Halaman Berikutnya.\n" +
                "\n(gambar1)\n\n" +
                "Pastikan Anda berada di lokasi yang terang dan tidak sedang menggunakan penutup Wajah (Masker).\n" +
                "\n(gambar2)\n\n\n Klik Mulai untuk mendaftar\n\n\n");

        Drawable dr1 = getDrawable(R.drawable.face_center);
        Drawable dr2 = getDrawable(R.drawable.face);

        if (dr1 != null) {
            dr1.setBounds(0, 0, dr1.getIntrinsicWidth(), dr1.getIntrinsicHeight());
        }
        if (dr2 != null) {
            dr2.setBounds(0, 0, dr2.getIntrinsicWidth(), dr2.getIntrinsicHeight());
        }

        ImageSpan imageSpan = new ImageSpan(dr1, ImageSpan.ALIGN_BASELINE);
        ImageSpan imageSpan2 = new ImageSpan(dr2, ImageSpan.ALIGN_BASELINE);
        AlignmentSpan.Standard spanAligCenter = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER); // Center the string is using AlignmentSpan.Standard
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);

         // Each marker is 9 characters long, so indexOf plus 9 covers it exactly; flag 17 is
         // Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Alignment and size spans run from the first marker to
         // the end of the second, centring both images and the text between them. Changing a
         // marker in the text without changing the lookups makes indexOf return -1, and setSpan
         // then rejects the range.
         ssb.setSpan(imageSpan,TextUtils.indexOf(ssb, "(gambar1)"), TextUtils.indexOf(ssb, "(gambar1)") + 9,17);
        ssb.setSpan(spanAligCenter,TextUtils.indexOf(ssb, "(gambar1)"), TextUtils.indexOf(ssb, "(gambar2)") + 9,17);
        ssb.setSpan(imageSpan2,TextUtils.indexOf(ssb, "(gambar2)"), TextUtils.indexOf(ssb, "(gambar2)") + 9,17);
        ssb.setSpan(spanAligCenter,TextUtils.indexOf(ssb, "(gambar1)"), TextUtils.indexOf(ssb, "(gambar2)") + 9,17);
        ssb.setSpan(sizeSpan,TextUtils.indexOf(ssb, "(gambar1)"), TextUtils.indexOf(ssb, "(gambar2)") + 9,17);

        builder.setMessage(ssb);
        builder.setCancelable(false);
        builder.setPositiveButton("Mulai", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            getCamera();
        });
        builder.setNegativeButton("Batal", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            backFinish();
        });
        builder.show();
    }

    // Rotates the bitmap according to the EXIF orientation stored in the file.
    private final Bitmap fixImageOrientation(File tempFile, Bitmap bitmap) {
        Bitmap result = null;
        try {
            ExifInterface ei = new ExifInterface(tempFile.getAbsolutePath());
            // A missing tag reads as 0 and, like 1 or any unlisted value, leaves the matrix as
            // identity, so an unrotated copy is returned.
            int orientation = ei.getAttributeInt("Orientation", 0);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case 0:
                case 1:
                default:
                    break;
                case 3:
                    matrix.setRotate(180.0F);
                    break;
                case 6:
                    matrix.setRotate(90.0F);
                    break;
                case 8:
                    matrix.setRotate(270.0F);
            }

            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException ie) {
            ie.printStackTrace();
            // If the file cannot be read, the input bitmap is returned unchanged.
            result = bitmap;
        }

        return result;
    }

    /**
     * The provider future completes asynchronously. Its listener runs on the main thread, where it
     * can read the preview view and assign imageCapture.
     */
    private final void startCamera() {
        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            ProcessCameraProvider cameraProvider;
            try {
                cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
            Preview preview = (new Preview.Builder()).build();
            preview.setSurfaceProvider(((PreviewView) findViewById(R.id.viewFinder)).getSurfaceProvider());
            imageCapture = (new ImageCapture.Builder()).build();
            ImageAnalysis imageAnalyzer = (new ImageAnalysis.Builder())
                    .build();
            // Each frame's average brightness is only logged. The lambda returns Unit because the
            // listener type is a Kotlin function.
            imageAnalyzer.setAnalyzer(this.cameraExecutor, new LuminosityAnalyzer(luma -> {
                String msg = "Average luminosity: " + luma;
                Log.d("CameraXExample", msg);
                return Unit.INSTANCE;
            }));
            CameraSelector cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
            try {
                // Earlier bindings are removed first, so a repeated call replaces the previous set
                // of use cases instead of adding to it. A binding failure is only logged.
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(this, cameraSelector,
                        preview, imageCapture, imageAnalyzer);
            } catch (Exception exc) {
                Log.e("CameraXExample",
                        "Use case binding failed", (Throwable) exc);
            }

        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Starts the camera at once when permission is held. Otherwise EasyPermissions asks with
     * request code 0 and later reports back through onPermissionsGranted or onPermissionsDenied.
     */
    private final void requestPermission() {
        if (CameraUtility.INSTANCE.hasCameraPermissions(this)) {
            startCamera();
        } else {
            if (Build.VERSION.SDK_INT < 29) {
                EasyPermissions.requestPermissions(this, "You need to accept the camera permission to use this app",
                        0, "android.permission.CAMERA");
            } else {
                EasyPermissions.requestPermissions(this, "You need to accept the camera permission to use this app",
                        0, "android.permission.CAMERA");
            }
        }
    }

    /**
     * This forwarding is what makes EasyPermissions invoke the two callbacks below on this
     * activity.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, (Object) this);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startCamera();
    }

    /**
     * A permanent denial opens the app settings dialog; any other denial asks again, so the prompt
     * repeats until the user grants or permanently denies. TextUtils.isEmpty(null) is true, so
     * each dialog text comes from the string resources.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            String rationale = TextUtils.isEmpty(null) ? this.getString(R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? this.getString(R.string.title_settings_dialog) : null;
            String positiveButton = TextUtils.isEmpty(null) ? this.getString(android.R.string.ok) : null;
            String negativeButton = TextUtils.isEmpty(null) ? this.getString(android.R.string.cancel) : null;
            new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title)
                    .setPositiveButton(positiveButton).setNegativeButton(negativeButton).build().show();
        } else {
            this.requestPermission();
        }

    }

    @SuppressLint("RtlHardcoded")
    public void openSuccessPage(Absent list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Success");
        builder.setMessage("Pendaftaran Wajah Anda sukses dilakukan, Anda bisa melakukan presensi dengan Scan Wajah");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        });
        builder.show();
    }

    /**
     * Every outcome hides the loading dialog first. Three rest codes route to the login,
     * maintenance or update screens. Any other code shows msg, and a null msg shows nothing. The
     * OK button makes the capture button visible again.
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
            builder.setPositiveButton("OK", (dialogInterface, i) -> {
                ((ImageView)findViewById(R.id.camera_capture_button)).setVisibility(View.VISIBLE);
                dialogInterface.dismiss();
            });
            builder.show();
        }
    }

    /**
     * Shows the same guide text and images as the opening dialog but without the start step, so
     * "Oke" only dismisses it.
     */
    public void openInfo() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogNotif);
        builder.setTitle("Panduan");

        SpannableString ssb = new SpannableString("Arahkan Wajah Anda ke dalam lingkaran pada Halaman Berikutnya.\n" +
                "\n(gambar1)\n\n" +
                "Pastikan Anda berada di lokasi yang terang dan tidak sedang menggunakan penutup Wajah (Masker).\n" +
                "\n(gambar2)\n\n\n ");

        Drawable dr1 = getDrawable(R.drawable.face_center);
        Drawable dr2 = getDrawable(R.drawable.face);

        if (dr1 != null) {
            dr1.setBounds(0, 0, dr1.getIntrinsicWidth(), dr1.getIntrinsicHeight());
        }
        if (dr2 != null) {
            dr2.setBounds(0, 0, dr2.getIntrinsicWidth(), dr2.getIntrinsicHeight());
        }

        ImageSpan imageSpan = new ImageSpan(dr1, ImageSpan.ALIGN_BASELINE);
        ImageSpan imageSpan2 = new ImageSpan(dr2, ImageSpan.ALIGN_BASELINE);
        AlignmentSpan.Standard spanAligCenter = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER); // Center the string is using AlignmentSpan.Standard
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);

        ssb.setSpan(imageSpan,TextUtils.indexOf(ssb, "(gambar1)"), TextUtils.indexOf(ssb, "(gambar1)") + 9,17);
        ssb.setSpan(spanAligCenter,TextUtils.indexOf(ssb, "(gambar1)"), TextUtils.indexOf(ssb, "(gambar2)") + 9,17);
        ssb.setSpan(imageSpan2,TextUtils.indexOf(ssb, "(gambar2)"), TextUtils.indexOf(ssb, "(gambar2)") + 9,17);
        ssb.setSpan(spanAligCenter,TextUtils.indexOf(ssb, "(gambar1)"), TextUtils.indexOf(ssb, "(gambar2)") + 9,17);
        ssb.setSpan(sizeSpan,TextUtils.indexOf(ssb, "(gambar1)"), TextUtils.indexOf(ssb, "(gambar2)") + 9,17);

        builder.setMessage(ssb);
        builder.setCancelable(false);
        builder.setPositiveButton("Oke", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * Camera views are hidden while the preview is open and restored by either the save or the
     * close button. currentRotation is reset so that rotation starts again from the captured
     * image.
     */
    private final  void showPhotoPreviewDialog(Bitmap bitmap) {
        hideLoadingDialog();
        currentRotation = 0;
        findViewById(R.id.camera_capture_button).setVisibility(View.GONE);
        findViewById(R.id.preview_card_view).setVisibility(View.GONE);
        findViewById(R.id.viewFinder).setVisibility(View.GONE);
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_photo_preview, null);
        ImageView photoPreview = dialogView.findViewById(R.id.photo_preview);
        ImageView rotateButton = dialogView.findViewById(R.id.rotate_button);
        ImageView closeButton = dialogView.findViewById(R.id.close_icon);
        Button saveButton = dialogView.findViewById(R.id.save_button);

        photoPreview.setImageBitmap(bitmap);

        AlertDialog dialog = (new AlertDialog.Builder(this))
                .setView(dialogView)
                .setCancelable(false)
                .create();
       rotateButton.setOnClickListener(view -> {
           // The angle accumulates and is always applied to the original bitmap, not to the last
           // rotated one. The first tap gives 90, the third 270, and the fourth 360, which shows
           // the image upright again. The field is reset when a new preview opens.
           Bitmap rotatedBitmap = rotateBitmap(bitmap, currentRotation += 90);
           File rotatedTempFile = saveBitmapToFile(rotatedBitmap);

           CameraPresenter presenter = getPresenter();
           if (presenter != null && rotatedTempFile != null) {
               presenter.setImagePhotoPath(rotatedTempFile.getAbsolutePath());
           }

           photoPreview.setImageBitmap(rotatedBitmap);
       });
       // onPresence is called after the last capture or rotation has set the presenter's path. The
       // loading dialog shown here stays until a later callback, such as showMessage, hides it.
       saveButton.setOnClickListener(view -> {
           showLoadingDialog();
           CameraPresenter presenter = getPresenter();
           if (presenter != null) {
               presenter.onPresence();
           }
           dialog.dismiss();
           findViewById(R.id.camera_capture_button).setVisibility(View.VISIBLE);
           findViewById(R.id.viewFinder).setVisibility(View.VISIBLE);
           findViewById(R.id.preview_card_view).setVisibility(View.VISIBLE);
        });
         // Closing leaves the path last given to the presenter in place and submits nothing.
         closeButton.setOnClickListener(view -> {
             findViewById(R.id.camera_capture_button).setVisibility(View.VISIBLE);
             findViewById(R.id.viewFinder).setVisibility(View.VISIBLE);
             findViewById(R.id.preview_card_view).setVisibility(View.VISIBLE);
             dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Only the rotate button in the preview dialog adds to this value; it grows by 90 per tap
     * until a new preview resets it.
     */
    private int currentRotation = 0;

    /**
     * postRotate on an identity matrix turns the image, and createBitmap sizes the result to fit.
     * For example, 90 degrees on a 640x480 bitmap gives 480x640. Filtering is on for smoother
     * resampling.
     */
    private final Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float)angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Files go to a tempImages folder in the cache directory and are named to the second, so two
     * saves within the same second write to the same file. The bitmap is written as JPEG at
     * quality 35. On any IOException the method returns null, and callers then skip the path
     * update.
     */
    public File saveBitmapToFile(Bitmap bitmap) {
        File result = null;

        try {
            File file = new File(this.getCacheDir(), "tempImages");
            file.mkdirs();
            String fileName = "image_" + (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)).format(new Date()) + ".png";
            File resultFile = new File(file, fileName);
            FileOutputStream out = new FileOutputStream(resultFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 35, out);
            out.close();
            result = resultFile;
        } catch (IOException ie) {
            ie.printStackTrace();
        }

        return result;
    }

    public void setProfile(String name, String empId, String idNumber, String empPosition, String position, String email, String phone, String groupID, String imgUrl) {
    }

    public void backFinish() {
        finish();
    }

    /**
     * cameraExecutor is still null when the guide was cancelled before the camera opened. Shutting
     * it down ends the analyzer's thread.
     */
    public void onDestroy() {
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Reports the average brightness of the first image plane of each analyzed frame.
    public static final class LuminosityAnalyzer implements ImageAnalysis.Analyzer {
        private final Function1<Double, Unit> listener;

        @SuppressWarnings("unchecked")
        public LuminosityAnalyzer(Function1<? super Double, Unit> listener) {
            this.listener = (Function1<Double, Unit>) listener;
        }

        /**
         * Rewinding first makes the whole plane be read even if the buffer's position was moved
         * before.
         */
        private final byte[] toByteArray(ByteBuffer buffer) {
            ((Buffer) buffer).rewind();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);

            return data;
        }

        public void analyze(ImageProxy image) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] data = this.toByteArray(buffer);
            Collection<Integer> pixels = new ArrayList<>(data.length);
            for (byte value : data) {
                // The & 0xff mask maps signed bytes onto 0 to 255, so byte -1 counts as 255.
                pixels.add(value & 0xff);
            }

            double sum = 0.0;
            int count = 0;
            for (int pixel : pixels) {
                sum += pixel;
                count++;
            }
            // For example, two pixels of 0 and 255 give 127.5. An empty plane gives NaN instead of
            // dividing by zero.
            double luma = count == 0 ? Double.NaN : sum / count;
            this.listener.invoke(luma);
            // The frame is closed after the listener runs, which lets the analysis use case
            // deliver the next one.
            image.close();
        }
    }
}
