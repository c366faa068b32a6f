/*
 * Starts the back camera once the camera permission is held, or asks for it and starts the camera
 * from onRequestPermissionsResult. Frames are decoded on one background thread, and a found code
 * is posted to the main thread. A typed code goes through the submit button instead. Both paths
 * end in returnCode, which the done flag lets act once. onDestroy stops the analyzer thread and
 * tells the presenter.
 */
package id.norverio.android.feature.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.ui.ext.CustomExtKt;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads one code and hands it back: RESULT_OK with the text in the String extra "data". The code
 * comes from the back camera (each frame's luminance decoded with ZXing) or is typed into the field
 * below the camera view.
 */
public final class ScanCodeActivity extends BaseActivity<ScanCodePresenter, ScanCodeContract.View>
        implements ScanCodeContract.View {
    /**
     * Request code that matches the permission answer in onRequestPermissionsResult to this
     * request.
     */
    private static final int CODE_CAMERA_PERMISSION = 10;
    /**
     * Created lazily by resumeCamera, reused if resumeCamera runs again, and shut down in
     * onDestroy.
     */
    private ExecutorService cameraExecutor;
    /**
     * Set by the first returnCode. It is only touched on the main thread, because the analyzer
     * posts its result through runOnUiThread.
     */
    private boolean done;

    @Override
    public ScanCodePresenter createPresenter() {
        return new ScanCodePresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_scan_code;
    }

    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        renderView();
        ScanCodePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onViewCreated(getIntent());
        }
        // If the permission is refused, the camera never starts and typing is the only way to give
        // a code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            resumeCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_CAMERA_PERMISSION);
        }
    }

    @Override
    public void renderView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_scan));
        }
        ((MaterialButton) findViewById(R.id.btn_submit)).setOnClickListener(view -> {
            // Trimming makes an all-space entry count as empty and drops spaces around a typed
            // code.
            String code = ((EditText) findViewById(R.id.et_code)).getText().toString().trim();
            if (code.isEmpty()) {
                CustomExtKt.toast(this, this, getString(R.string.err_empty_code));
            } else {
                returnCode(code);
            }
        });
    }

    /**
     * Binds the camera preview and the code reader to this screen's lifecycle.
     */
    @Override
    public void resumeCamera() {
        if (cameraExecutor == null) {
            cameraExecutor = Executors.newSingleThreadExecutor();
        }
        // Each call builds a new PreviewView. removeAllViews drops the one from an earlier call,
        // so the frame holds a single preview.
        PreviewView previewView = new PreviewView(this);
        FrameLayout cameraView = findViewById(R.id.fl_camera);
        cameraView.removeAllViews();
        cameraView.addView(previewView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor because CameraX use cases are bound on the main
        // thread.
        providerFuture.addListener(() -> {
            try {
                ProcessCameraProvider provider = providerFuture.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                // KEEP_ONLY_LATEST drops frames that pile up while one is being decoded, so the
                // analyzer works on the newest frame instead of falling behind.
                ImageAnalysis analysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                // One reader serves every frame. It is used only on the single executor thread, so
                // two decodes never overlap.
                MultiFormatReader reader = new MultiFormatReader();
                analysis.setAnalyzer(cameraExecutor, image -> {
                    String text = decode(reader, image);
                    // The frame is closed right after decoding, because CameraX delivers no
                    // further frame until it is closed.
                    image.close();
                    if (text != null) {
                        // Several frames can yield a code before finish takes effect; done turns
                        // the later ones into no-ops.
                        runOnUiThread(() -> returnCode(text));
                    }
                });
                // unbindAll clears use cases from an earlier resumeCamera, so the camera is not
                // bound twice.
                provider.unbindAll();
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
            } catch (Exception e) {
                // A failed start is only logged; typed entry still works.
                Log.e("ScanCodeActivity", "The camera could not be started", e);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * The text of a code in the frame's luminance plane (plane 0 of YUV_420_888), or null.
     */
    private static String decode(MultiFormatReader reader, ImageProxy image) {
        // Only the luminance plane is read, since ZXing needs only the grey values.
        ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // The buffer is rewound before copying, so the copy always starts at the first byte.
        buffer.rewind();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        // The row stride can exceed the width when rows are padded. It is used as the data width,
        // and the crop takes width by height from the corner, so the padding bytes are skipped.
        int rowStride = plane.getRowStride();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, rowStride,
                    (data.length + rowStride - 1) / rowStride, 0, 0, image.getWidth(), image.getHeight(), false);
            // No hints are set on the reader, so decodeWithState tries every format the reader
            // supports.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException | IllegalArgumentException e) {
            return null;
        } finally {
            // Runs on success and on failure, so no state carries over to the next frame.
            reader.reset();
        }
    }

    private void returnCode(String code) {
        if (done) {
            return;
        }
        done = true;
        // The caller reads the code from the "data" extra.
        setResult(RESULT_OK, new Intent().putExtra("data", code));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before the first entry is read.
        if (requestCode == CODE_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            resumeCamera();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving by the up button sets no result, so the caller gets the default
            // RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The executor is null if the camera never started. shutdown lets a running decode finish
        // but starts no new frame.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
        ScanCodePresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
