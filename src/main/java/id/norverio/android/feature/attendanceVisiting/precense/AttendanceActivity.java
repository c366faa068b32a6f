/*
 * Runs a visit-attendance screen that takes a camera photo and sends the typed name, address and
 * detail to the presenter. startingUpActivity creates the orientation listener and wires the
 * content buttons. Tapping the photo opens the camera page, requests camera permission and, once
 * it is granted, binds CameraX preview, capture and analysis use cases to the activity lifecycle.
 * A capture is decoded, rotated by sensor rotation and then by the last device orientation,
 * recompressed and written to the cache directory. Its path then goes to the presenter, and a
 * preview dialog lets the user rotate, retake or keep it. The cameraSelector, imageCapture,
 * cameraExecutor and currentRotation fields are shared between these callbacks, which run on the
 * main executor; only the luminosity analyzer runs on cameraExecutor.
 */
package id.norverio.android.feature.attendanceVisiting.precense;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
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

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.load.Transformation;
import com.google.android.material.button.MaterialButton;
import com.google.common.util.concurrent.ListenableFuture;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.camera.photoPegawai.CameraPhotoActivity;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.CameraUtility;
import id.norverio.android.utils.glide.GlideApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pub.devrel.easypermissions.EasyPermissions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AttendanceActivity extends BaseActivity<AttendancePresenter, AttendanceContract.View> implements AttendanceContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * The viewFinder lookup is deferred until the first read through getPreviewView, and whatever
     * that first lookup returns is kept for the activity's life.
     */
    private final Lazy previewViewDelegate = LazyKt.lazy(new Function0<PreviewView>() {
        @Override
        public final PreviewView invoke() {
            return AttendanceActivity.this.findViewById(R.id.viewFinder);
        }
    });
    /**
     * Null until bindCameraUseCases or bindSwitchedCamera has run, which takePhoto checks before
     * capturing; these three fields hold the use cases from the last bind.
     */
    private ImageCapture imageCapture;
    private ImageAnalysis imageAnalyzer;
    private Preview preview;

    /**
     * The lens that bindCameraUseCases binds: the back camera from the constructor until
     * bindSwitchedCamera replaces it.
     */
    private CameraSelector cameraSelector;
    private OrientationEventListener orientationEventListener;
    /**
     * Clockwise degrees, one of 0, 90, 180 or 270, set by the orientation listener and applied to
     * every capture by fixImageOrientation.
     */
    private int lastKnownDeviceOrientation;
    /**
     * Created by getCamera and used by the image analyzer. It is shut down when the camera page
     * closes or the activity is destroyed, and replaced on the next getCamera.
     */
    private ExecutorService cameraExecutor;
    private File outputDirectory;
    private int currentRotation = 0; // Untuk melacak rotasi saat ini

    public AttendanceActivity() {
        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        this.cameraSelector = cameraSelector;
    }

    /**
     * Turns the bitmap clockwise by the stored device orientation, with filtering, into a new
     * bitmap. For example, a device held at orientation 100 stores 270, so a 4000x3000 image comes
     * out 3000x4000.
     */
    private final Bitmap fixImageOrientation(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) this.lastKnownDeviceOrientation);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return createBitmap;
    }

    /**
     * Switches the screen to the camera page and registers the capture and lens-switch listeners.
     * Binding itself is posted through the main executor by startCamera and runs after this method
     * returns, which is why cameraExecutor can be created at the end here and still be ready when
     * setAnalyzer reads it.
     */
    private final void getCamera() {
        requestPermission();
        ((CardView) findViewById(R.id.preview_card_view)).setVisibility(View.VISIBLE);
        ((PreviewView) findViewById(R.id.viewFinder)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.ll_halaman_camera)).setVisibility(View.VISIBLE);
        ((FrameLayout) findViewById(R.id.ll_halaman_content)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.camera_capture_button)).setVisibility(View.VISIBLE);
        final AttendanceActivity attendanceActivity = this;
        ((ImageView) findViewById(R.id.camera_capture_button)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttendanceActivity.onCaptureButtonClicked(attendanceActivity, view);
            }
        });
        ((Switch) findViewById(R.id.camera_switch_button)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                AttendanceActivity.onCameraSwitchChanged(attendanceActivity, compoundButton, z);
            }
        });
        this.outputDirectory = getOutputDirectory();
        // Shuts down the executor from an earlier opening before replacing it, so reopening the
        // camera does not leave an idle thread behind.
        if (this.cameraExecutor != null) {
            this.cameraExecutor.shutdown();
        }
        this.cameraExecutor = Executors.newSingleThreadExecutor();
    }

    private static final void onCaptureButtonClicked(AttendanceActivity attendanceActivity, View view) {
        attendanceActivity.takePhoto();
    }

    /**
     * The values are CameraX lens-facing constants: 0 is the front lens and 1 is the back lens, so
     * a checked switch selects the front camera.
     */
    private static final void onCameraSwitchChanged(AttendanceActivity attendanceActivity, CompoundButton compoundButton, boolean z) {
        if (z) {
            attendanceActivity.switchCamera(0);
        } else {
            attendanceActivity.switchCamera(1);
        }
    }

    /**
     * Prefers an app-named folder under the first external media directory and falls back to the
     * internal files directory. The exists check is used instead of the mkdirs result because
     * mkdirs also returns false when the folder is already there.
     */
    private final File getOutputDirectory() {
        File[] externalMediaDirs = getExternalMediaDirs();
        File file = (File) ArraysKt.firstOrNull(externalMediaDirs);
        File file2 = null;
        if (!(file == null)) {
            File file3 = new File(file, getResources().getString(R.string.app_name));
            file3.mkdirs();
            file2 = file3;
        }
        if (file2 != null && file2.exists()) {
            return file2;
        }
        File filesDir = getFilesDir();
        return filesDir;
    }

    private final PreviewView getPreviewView() {
        Object value = this.previewViewDelegate.getValue();
        return (PreviewView) value;
    }

    /**
     * ImageCapture's in-memory capture delivers JPEG by default, so the first plane holds the
     * whole encoded file. Its bytes are copied out and decoded, and BitmapFactory returns null if
     * they cannot be decoded.
     */
    private final Bitmap imageProxyToBitmap(ImageProxy imageProxy) {
        ByteBuffer buffer = imageProxy.getPlanes()[0].getBuffer();
        byte[] bArr = new byte[buffer.capacity()];
        buffer.get(bArr);
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        return decodeByteArray;
    }

    /**
     * Called once at start-up: it hides the camera page and wires the close, photo and save
     * buttons of the content page.
     */
    private final void renderView() {
        ((LinearLayout) findViewById(R.id.ll_halaman_camera)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.camera_capture_button)).setVisibility(View.GONE);
        ((CardView) findViewById(R.id.preview_card_view)).setVisibility(View.GONE);
        ((PreviewView) findViewById(R.id.viewFinder)).setVisibility(View.GONE);
        final AttendanceActivity attendanceActivity = this;
        ((ImageView) findViewById(R.id.camera_close_button)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttendanceActivity.onCloseCameraClicked(attendanceActivity, view);
            }
        });
        ((ImageView) findViewById(R.id.iv_photo)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttendanceActivity.onPhotoClicked(attendanceActivity, view);
            }
        });
        ((MaterialButton) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttendanceActivity.onSaveClicked(attendanceActivity, view);
            }
        });
    }

    /**
     * Unbinds every use case once the provider future completes, stops the analyzer thread and
     * returns to the content page. Any exception along the way is only logged.
     */
    private static final void onCloseCameraClicked(AttendanceActivity attendanceActivity, View view) {
        try {
            final ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(attendanceActivity);
            providerFuture.addListener(new Runnable() {
                public final void run() {
                    try {
                        providerFuture.get().unbindAll();
                    } catch (Exception e) {
                        Log.e("CameraActivity", "Error closing camera: " + e.getMessage());
                    }
                }
            }, ContextCompat.getMainExecutor(attendanceActivity));
            // Shutting the executor down here is why getCamera builds a fresh one on each opening.
            ExecutorService executorService = attendanceActivity.cameraExecutor;
            executorService.shutdown();
            ((LinearLayout) attendanceActivity.findViewById(id.norverio.android.R.id.ll_halaman_camera)).setVisibility(View.GONE);
            ((FrameLayout) attendanceActivity.findViewById(id.norverio.android.R.id.ll_halaman_content)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("CameraActivity", "Error closing camera: " + e.getMessage());
        }
    }

    private static final void onPhotoClicked(AttendanceActivity attendanceActivity, View view) {
        attendanceActivity.getCamera();
    }

    /**
     * Reads the three text fields and hands them to presenter.onCheck. The loading dialog shown
     * first stays up until a view callback such as showMessage hides it.
     */
    private static final void onSaveClicked(AttendanceActivity attendanceActivity, View view) {
        attendanceActivity.hideKeyboard();
        attendanceActivity.showLoadingDialog();
        String text = ((EditText) attendanceActivity.findViewById(R.id.et_name)).getText().toString();
        String text2 = ((EditText) attendanceActivity.findViewById(R.id.et_address)).getText().toString();
        String text3 = ((EditText) attendanceActivity.findViewById(R.id.et_detail)).getText().toString();
        AttendancePresenter presenter = attendanceActivity.getPresenter();
        if (presenter != null) {
            presenter.onCheck(text, text2, text3);
        }
    }

    /**
     * With permission already held, the camera starts at once. Otherwise EasyPermissions asks with
     * request code 0, and onPermissionsGranted starts the camera when that code comes back.
     */
    private final void requestPermission() {
        if (CameraUtility.INSTANCE.hasCameraPermissions(this)) {
            startCamera();
        } else if (Build.VERSION.SDK_INT < 29) {
            EasyPermissions.requestPermissions(this, "You need to accept the camera permission to use this app", 0, new String[]{"android.permission.CAMERA"});
        } else {
            EasyPermissions.requestPermissions(this, "You need to accept the camera permission to use this app", 0, new String[]{"android.permission.CAMERA"});
        }
    }

    /**
     * Returns a new bitmap turned clockwise by i degrees with filtering. For example, 90 applied
     * to a 4000x3000 bitmap gives 3000x4000, and 0 keeps the size.
     */
    private final Bitmap rotateBitmap(Bitmap bitmap, int i) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) i);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return createBitmap;
    }

    private final void setupOrientationListener() {
        this.orientationEventListener = new OrientationEventListener(this) {
            // Maps the device orientation to the rotation applied to captured photos
            @Override
            public void onOrientationChanged(int i) {
                int i2;
                // -1 is OrientationEventListener's unknown value, reported when the device lies
                // flat, so the previous rotation is kept. For example, 200 maps to 180, and both
                // 330 and 20 map to 0.
                if (i != -1) {
                    AttendanceActivity attendanceActivity = AttendanceActivity.this;
                    if (45 <= i && i < 135) {
                        i2 = 270;
                    } else if (135 <= i && i < 225) {
                        i2 = 180;
                    } else {
                        i2 = 225 <= i && i < 315 ? 90 : 0;
                    }
                    attendanceActivity.lastKnownDeviceOrientation = i2;
                }
            }
        };
        OrientationEventListener orientationEventListener2 = this.orientationEventListener;
        // onResume and onPause use this field directly, so the listener has to be created in
        // startingUpActivity before either runs.
        if (orientationEventListener2.canDetectOrientation()) {
            this.orientationEventListener.enable();
        } else {
            this.orientationEventListener.disable();
        }
    }

    /**
     * Called on every resume, so the back arrow and the visiting title are reapplied each time the
     * screen returns.
     */
    private final void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(id.norverio.android.R.string.lbl_visiting));
            supportActionBar.setElevation(0.0f);
        }
    }

    /**
     * Hides the live camera views behind a non-cancelable dialog, so the dialog can only be left
     * through its save button or close icon. The captured bitmap is captured once in
     * correctedBitmap for the rotate handler to reuse.
     */
    private final void showPhotoPreviewDialog(Bitmap bitmap) {
        hideLoadingDialog();
        ((ImageView) findViewById(R.id.camera_capture_button)).setVisibility(View.GONE);
        ((CardView) findViewById(R.id.preview_card_view)).setVisibility(View.GONE);
        ((PreviewView) findViewById(R.id.viewFinder)).setVisibility(View.GONE);
        final Bitmap correctedBitmap = bitmap;
        // Reset so the rotate clicks for this photo count from its own capture and not from a
        // previous dialog.
        this.currentRotation = 0;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_photo_preview, null);
        final ImageView photoPreview = dialogView.findViewById(R.id.photo_preview);
        ImageView rotateButton = dialogView.findViewById(R.id.rotate_button);
        ImageView closeIcon = dialogView.findViewById(R.id.close_icon);
        Button saveButton = dialogView.findViewById(R.id.save_button);
        photoPreview.setImageBitmap(correctedBitmap);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        final AttendanceActivity attendanceActivity = this;
        rotateButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttendanceActivity.onRotateClicked(attendanceActivity, correctedBitmap, photoPreview, view);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttendanceActivity.onSavePhotoClicked(dialog, attendanceActivity, view);
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttendanceActivity.onClosePreviewClicked(attendanceActivity, dialog, view);
            }
        });
        dialog.show();
    }

    private static final void onRotateClicked(AttendanceActivity attendanceActivity, Bitmap correctedBitmap, ImageView imageView, View view) {
        // currentRotation starts at 0 for each dialog, grows with each click and is applied to the
        // bitmap the dialog was opened with, not to the one shown last. Each click therefore gives
        // an absolute angle: 90, then 180, then 270, then 360, which looks the same as 0.
        Bitmap bitmap = attendanceActivity.rotateBitmap(correctedBitmap, attendanceActivity.currentRotation += 90);
        // Each rotate click writes a new file and replaces the presenter's path, so the saved
        // photo follows the angle last shown. Files are named to the second, so two clicks within
        // one second overwrite the same file.
        File file = attendanceActivity.saveBitmapToFile(bitmap);
        AttendancePresenter presenter = attendanceActivity.getPresenter();
        if (presenter != null && file != null) {
            presenter.setImagePhotoPath(file.getAbsolutePath());
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * No extra saving is needed here because the presenter already holds the path of the latest
     * capture or rotation; only the dialog is dismissed and the content page shown.
     */
    private static final void onSavePhotoClicked(AlertDialog alertDialog, AttendanceActivity attendanceActivity, View view) {
        alertDialog.dismiss();
        ((LinearLayout) attendanceActivity.findViewById(R.id.ll_halaman_camera)).setVisibility(View.GONE);
        ((FrameLayout) attendanceActivity.findViewById(R.id.ll_halaman_content)).setVisibility(View.VISIBLE);
    }

    /**
     * Brings back the live preview and capture button for a retake. The presenter keeps the
     * dismissed photo's path until the next capture replaces it.
     */
    private static final void onClosePreviewClicked(AttendanceActivity attendanceActivity, AlertDialog alertDialog, View view) {
        ((ImageView) attendanceActivity.findViewById(R.id.camera_capture_button)).setVisibility(View.VISIBLE);
        ((PreviewView) attendanceActivity.findViewById(R.id.viewFinder)).setVisibility(View.VISIBLE);
        ((CardView) attendanceActivity.findViewById(R.id.preview_card_view)).setVisibility(View.VISIBLE);
        alertDialog.dismiss();
    }

    /**
     * The provider is obtained asynchronously, and binding is posted to the main thread because
     * CameraX lifecycle binding must happen there.
     */
    private final void startCamera() {
        final ListenableFuture<ProcessCameraProvider> instance = ProcessCameraProvider.getInstance(this);
        final AttendanceActivity attendanceActivity = this;
        instance.addListener(new Runnable() {
            public final void run() {
                AttendanceActivity.bindCameraUseCases(instance, attendanceActivity);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Builds new preview, capture and analysis use cases and stores them in the fields. unbindAll
     * runs first so use cases from an earlier bind or switch release the camera. A binding failure
     * is only logged, while a failure to get the provider is rethrown unchecked.
     */
    private static final void bindCameraUseCases(ListenableFuture<ProcessCameraProvider> cameraProviderFuture, AttendanceActivity attendanceActivity) {
        try {
            ProcessCameraProvider processCameraProvider = cameraProviderFuture.get();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(((PreviewView) attendanceActivity.findViewById(R.id.viewFinder)).getSurfaceProvider());
            attendanceActivity.preview = preview;
            attendanceActivity.imageCapture = new ImageCapture.Builder().build();
            ImageAnalysis imageAnalyzer = new ImageAnalysis.Builder().build();
            ExecutorService executorService = attendanceActivity.cameraExecutor;
            // Logs the average luminosity of each analysis frame on cameraExecutor; nothing else
            // reads the value.
            imageAnalyzer.setAnalyzer(executorService, new CameraPhotoActivity.LuminosityAnalyzer(new Function1<Double, Unit>() {
                @Override
                public Unit invoke(Double d) {
                    Log.d("CameraXExample", "Average luminosity: " + d.doubleValue());
                    return Unit.INSTANCE;
                }
            }));
            attendanceActivity.imageAnalyzer = imageAnalyzer;
            try {
                processCameraProvider.unbindAll();
                processCameraProvider.bindToLifecycle(attendanceActivity, attendanceActivity.cameraSelector, attendanceActivity.preview, attendanceActivity.imageCapture, attendanceActivity.imageAnalyzer);
            } catch (Exception e) {
                Log.e("CameraXExample", "Use case binding failed", e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * i is a CameraX lens-facing constant chosen by onCameraSwitchChanged; the provider is fetched
     * and the bind posted to the main thread, as in startCamera.
     */
    private final void switchCamera(final int i) {
        final ListenableFuture<ProcessCameraProvider> instance = ProcessCameraProvider.getInstance(this);
        final AttendanceActivity attendanceActivity = this;
        instance.addListener(new Runnable() {
            public final void run() {
                AttendanceActivity.bindSwitchedCamera(instance, i, attendanceActivity);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Builds its own selector and stores it in the cameraSelector field, so a later startCamera
     * binds the same lens.
     */
    private static final void bindSwitchedCamera(ListenableFuture<ProcessCameraProvider> cameraProviderFuture, int lensFacing, AttendanceActivity attendanceActivity) {
        // Binds only preview and capture, so after a switch no luminosity analysis runs until
        // bindCameraUseCases binds again.
        try {
            Object obj = cameraProviderFuture.get();
            ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) obj;
            CameraSelector selector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
            attendanceActivity.cameraSelector = selector;
            try {
                processCameraProvider.unbindAll();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(attendanceActivity.getPreviewView().getSurfaceProvider());
                attendanceActivity.preview = preview;
                ImageCapture capture = attendanceActivity.imageCapture = new ImageCapture.Builder().build();
                processCameraProvider.bindToLifecycle(attendanceActivity, selector, attendanceActivity.preview, capture);
            } catch (Exception e) {
                Log.e("ContentValues", "Use case binding failed", e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shows the loading dialog first. If no bind has completed yet, imageCapture is null and the
     * method hides the dialog and returns without capturing. The capture callback runs on the main
     * executor, so it can update views directly.
     */
    private final void takePhoto() {
        try {
            showLoadingDialog();
            ImageCapture imageCapture = this.imageCapture;
            if (imageCapture == null) {
                hideLoadingDialog();
                return;
            }
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File.createTempFile(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                    .format(Long.valueOf(System.currentTimeMillis())), ".jpg", externalFilesDir).delete();
            imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
                @Override
                public void onCaptureSuccess(ImageProxy image) {
                    super.onCaptureSuccess(image);
                    // Sensor rotation is applied before the image is closed, because the plane
                    // buffer must be read while the image is still open. For example,
                    // rotationDegrees 90 with a stored device orientation of 0 gives a 90 degree
                    // turn in total.
                    Bitmap bitmap = AttendanceActivity.this.rotateBitmap(AttendanceActivity.this.imageProxyToBitmap(image), image.getImageInfo().getRotationDegrees());
                    // Closing the image releases it back to CameraX so later captures can proceed.
                    image.close();
                    Bitmap orientedBitmap = AttendanceActivity.this.fixImageOrientation(bitmap);
                    // Quality 35 here, plus the quality 35 write in saveBitmapToFile, means the
                    // stored file is JPEG-encoded twice.
                    Bitmap compressedBitmap = AttendanceActivity.this.compressBitmap(orientedBitmap, 35);
                    File file = AttendanceActivity.this.saveBitmapToFile(compressedBitmap);
                    AttendancePresenter presenter = AttendanceActivity.this.getPresenter();
                    if (presenter != null && file != null) {
                        // The path is the file's path as built from the cache directory, whereas
                        // onRotateClicked passes the absolute path.
                        presenter.setImagePhotoPath(String.valueOf(file));
                    }
                    AttendanceActivity.this.showPhotoPreviewDialog(compressedBitmap);
                }

                @Override
                public void onError(ImageCaptureException exception) {
                    // On failure the camera page stays open, so the user can try again after the
                    // loading dialog closes.
                    hideLoadingDialog();
                    Log.e("CameraXExample", "Photo capture failed: " + exception.getMessage(), exception);
                }
            });
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Round-trips the bitmap through JPEG at quality i (0 to 100) so the lossy artifacts become
     * part of the returned, newly decoded bitmap. For example, i = 35 discards much of the detail;
     * the result is null if decoding fails.
     */
    public final Bitmap compressBitmap(Bitmap bitmap, int i) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
        Bitmap decodeStream = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
        return decodeStream;
    }

    @Override
    public void loadPhoto(String str) {
        // Center-crops and then circle-crops the image at str into the photo view, and shows the
        // ic_user drawable if loading fails.
        GlideApp.with(this).load(str).error(R.drawable.ic_user)
                .transform(new Transformation[]{new CenterCrop(), new CircleCrop()})
                .into((ImageView) findViewById(R.id.iv_photo));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onClose(int i) {
        // Returns the given result code together with the intent that started this activity, then
        // closes the screen.
        setResult(i, getIntent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The executor is null if the camera page was never opened.
        if (this.cameraExecutor != null) {
            this.cameraExecutor.shutdown();
        }
        AttendancePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow closes the screen, and the item is still passed on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        OrientationEventListener orientationEventListener2 = this.orientationEventListener;
        orientationEventListener2.disable();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // EasyPermissions matches the result to the request and calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(i, strArr, iArr, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 0 is the camera request of requestPermission.
        if (requestCode == 0) {
            startCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onResume() {
        super.onResume();
        OrientationEventListener orientationEventListener2 = this.orientationEventListener;
        orientationEventListener2.enable();
        setupToolbar();
    }

    /**
     * Writes the bitmap as JPEG at quality 35 to a tempImages folder in the cache directory, named
     * image_ plus the time to the second. It returns null on an IOException, and callers check for
     * null before passing a path on.
     */
    public final File saveBitmapToFile(Bitmap bitmap) {
        try {
            File file = new File(getCacheDir(), "tempImages");
            file.mkdirs();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("image_");
            stringBuilder.append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()));
            stringBuilder.append(".png");
            File file2 = new File(file, stringBuilder.toString());
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 35, fileOutputStream);
            fileOutputStream.close();
            return file2;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showMessage(int i, String str) {
        // The loading dialog is hidden before any branch. The user-not-found, maintenance and
        // update codes open their own screens, and any other code only shows the message as a
        // toast when it is non-null.
        hideLoadingDialog();
        RestException.Companion companion = RestException.Companion;
        if (i == companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (i == companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (i == companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (str != null) {
            CustomExtKt.toast(this, this, str);
        }
    }

    @Override
    public void startingUpActivity(Bundle bundle) {
        // The orientation listener is created before anything else because onResume, which follows
        // start-up, enables it.
        setupOrientationListener();
        renderView();
        AttendancePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public AttendancePresenter createPresenter() {
        return new AttendancePresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_add_attandance_visiting;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // original throwable, checked or not, leaves unchanged; the RuntimeException return type
        // only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
