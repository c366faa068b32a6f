/*
 * Shows one meeting's details in four tabs that share a single RecyclerView, plus an in-page
 * CameraX camera for adding a meeting photo. Choosing a tab clears all four adapters, swaps the
 * layout manager and adapter, and asks the presenter to load when that tab's cached list is empty.
 * The camera path runs getCamera, requestPermission and startCamera; takePhoto then rotates,
 * recompresses and caches the picture, gives its path to the presenter and opens a preview dialog.
 * Camera and content containers are shown and hidden by hand in several methods, which must stay
 * in step.
 */
package id.norverio.android.feature.buatRapat.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pub.devrel.easypermissions.EasyPermissions;

import id.norverio.android.R;
import id.norverio.android.base.BaseActivity;
import id.norverio.android.feature.camera.photoPegawai.CameraPhotoActivity;
import id.norverio.android.feature.dialog.BottomDialog;
import id.norverio.android.feature.display.DisplayActivity;
import id.norverio.android.feature.scan.ScanCodeActivity;
import id.norverio.android.feature.ubahJadwal.add.UbahJadwalActivity;
import id.norverio.android.feature.ubahJadwal.detail.DetailActivity;
import id.norverio.android.models.DialogModel;
import id.norverio.android.models.rapat.Rapat;
import id.norverio.android.rest.entity.RestException;
import id.norverio.android.ui.EndlessRecyclerViewScrollListener;
import id.norverio.android.ui.ext.CustomExtKt;
import id.norverio.android.utils.CameraUtility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as the contract's View for MainRapatPresenter and as the receiver of EasyPermissions
 * results. The presenter comes from createPresenter and is read through getPresenter, which every
 * call site here null-checks before use.
 */
public final class MainRapatActivity extends BaseActivity<MainRapatPresenter, MainRapatContract.View> implements MainRapatContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Running rotation in degrees for the open photo preview dialog; showPhotoPreviewDialog resets
     * it to 0, and each rotate press adds 90.
     */
    private int currentRotation = 0;
    private OrientationEventListener orientationEventListener;
    /**
     * Holds one of 0, 90, 180 or 270, written by the orientation listener and read by
     * fixImageOrientation when a capture arrives; it stays 0 until the first reading.
     */
    private int lastKnownDeviceOrientation = 0;
    private EndlessRecyclerViewScrollListener scrollListener;
    private TabLayout tabLayout;
    private FrameLayout frameLayout;

    /**
     * Resolved on the first getPreviewView call, so it only runs after the layout is in place;
     * switchCamera attaches its preview to this view.
     */
    private final Lazy<PreviewView> previewViewDelegate = kotlin.LazyKt.lazy(() -> (PreviewView) findViewById(2131297522));
    private PreviewView getPreviewView() {
        return (PreviewView) previewViewDelegate.getValue();
    }

    /**
     * Request code shared by the add, edit and image display screens; onActivityResult takes no
     * action for it.
     */
    private final int CODE_OPEN_ADD = 1001;
    /**
     * A result from the scan screen under this code with RESULT_OK starts a barcode search.
     */
    private final int CODE_OPEN_SCAN = 1002;
    /**
     * Cached list per tab: listProduct backs tab 1, listProduct2 tab 0, listProduct3 tab 3 and
     * listProduct4 tab 2. An empty list makes selecting its tab ask the presenter to load.
     */
    private final List<Rapat> listProduct = new ArrayList<>();
    private final List<Rapat> listProduct2 = new ArrayList<>();
    private final List<Rapat> listProduct3 = new ArrayList<>();
    private final List<Rapat> listProduct4 = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * The current CameraX use cases, replaced on every startCamera or switchCamera; takePhoto
     * returns early while imageCapture is still null.
     */
    private Preview preview;
    private ImageCapture imageCapture;
    private ImageAnalysis imageAnalyzer;
    /**
     * Runs the luminosity analyzer's frames. Once set, its non-null value is what lets the camera
     * close button act.
     */
    private ExecutorService cameraExecutor;

    private File outputDirectory;
    /**
     * Lens used by startCamera; switchCamera overwrites it, so a later restart keeps the chosen
     * lens.
     */
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;


    /**
     * One long-lived adapter per tab; they are cleared and refilled on each tab change rather than
     * recreated.
     */
    private PesertaRapatAdapter adapter = new PesertaRapatAdapter();
    private DetailRapatAdapter adapter2 = new DetailRapatAdapter();
    private HasilRapatAdapter adapter3 = new HasilRapatAdapter();
    private  FotoRapatAdapter adapter4 = new FotoRapatAdapter();
    /**
     * Order matters: the orientation listener is set up first so readings exist before any
     * capture, and renderView finds and wires the views before the presenter is started with the
     * launching intent.
     */
    @Override
    public void startingUpActivity(Bundle savedInstanceState) {
        setupOrientationListener();
        renderView();

        MainRapatPresenter presenter = getPresenter();
        if (presenter != null) {
            Intent intent = getIntent();
            presenter.onViewCreated(intent);
        }
    }

    /**
     * Uses the orientation sensed when the capture callback runs. For example, a sensor reading of
     * 100 degrees maps to 270, so the bitmap is turned 270 degrees clockwise and its width and
     * height swap; with filtering on, the result is smoothed.
     */
    private Bitmap fixImageOrientation(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(lastKnownDeviceOrientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Switches the page into camera mode. requestPermission may call startCamera at once, but
     * startCamera's work runs in a listener posted to the main executor, so it runs after this
     * method has created the new cameraExecutor below.
     */
    private void getCamera(){
       requestPermission();
        CardView previewView = findViewById(R.id.preview_card_view);
        previewView.setVisibility(View.VISIBLE);
        PreviewView previewView2 = findViewById(R.id.viewFinder);
        previewView2.setVisibility(View.VISIBLE);
        LinearLayout ll = findViewById(R.id.ll_halaman_camera);
        ll.setVisibility(View.VISIBLE);
        LinearLayout ll2 = findViewById(R.id.ll_halaman_content);
        ll2.setVisibility(View.GONE);
        FrameLayout ll3 = findViewById(R.id.ll_halaman_content2);
        ll3.setVisibility(View.GONE);
        ImageView cameraCaptureButton = findViewById(R.id.camera_capture_button);
        cameraCaptureButton.setVisibility(View.VISIBLE);
 // Setting the listener on each opening replaces the previous one, so repeated openings do not
 // stack capture handlers.
 cameraCaptureButton.setOnClickListener(view -> takePhoto());
        // Checked means the front lens and unchecked the back lens. The switch's current state is
        // not read here, so startCamera uses whatever lens cameraSelector last held.
        View switchBtn = findViewById(R.id.camera_switch_button);
        ((Switch) switchBtn).setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                switchCamera(CameraSelector.LENS_FACING_FRONT);
            } else {
                switchCamera(CameraSelector.LENS_FACING_BACK);
            }
        });
        outputDirectory = getOutputDirectory();
        // A new single-thread executor is created on every opening after any previous one is shut
        // down; the close button shuts down whichever one is current at that time.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
        cameraExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Rebinds only preview and capture, so the luminosity analyzer bound by startCamera stops
     * after a switch. The lens choice is also stored in the cameraSelector field, so the next
     * startCamera uses the same lens.
     */
    private void switchCamera(int lensFacing) {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                // Get the camera provider
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

                // Select the camera using the provided lensFacing
                CameraSelector cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(lensFacing)
                        .build();
                // Stored before binding, so even if binding fails the next startCamera still uses
                // this lens.
                this.cameraSelector = cameraSelector;

                try {
                    // Unbind use cases before rebinding
                    cameraProvider.unbindAll();

                    // Create a new Preview use case
                    Preview preview = new Preview.Builder().build();
                    preview.setSurfaceProvider(getPreviewView().getSurfaceProvider());
                    this.preview = preview;

                    // Create a new ImageCapture use case
                    ImageCapture imageCapture = new ImageCapture.Builder().build();
                    this.imageCapture = imageCapture;

                    // Bind the preview and image capture to the lifecycle of this activity
                    cameraProvider.bindToLifecycle(this, cameraSelector, this.preview, this.imageCapture);
                } catch (Exception exc) {
                    // Binding errors are only logged. One such error is an
                    // IllegalArgumentException when no camera has the requested lens; the preview
                    // then stays blank.
                    Log.e("ContentValues", "Use case binding failed", exc);
                }

            } catch (ExecutionException | InterruptedException e) {
                // A failure while getting the provider is rethrown unchecked on the main thread.
                throw sneakyThrow(e);
            }
        }, ContextCompat.getMainExecutor(this));
    }




    /**
     * When permission is already held the camera starts directly. Otherwise EasyPermissions asks
     * with request code 0, and onPermissionsGranted starts the camera once the user accepts.
     */
    private void requestPermission() {
        if (CameraUtility.INSTANCE.hasCameraPermissions(this)) {
            startCamera();
        } else {
            if (Build.VERSION.SDK_INT < 29) {
                EasyPermissions.requestPermissions(this, "You need to accept the camera permission to use this app", 0, "android.permission.CAMERA");
                return;
            }
            EasyPermissions.requestPermissions(this, "You need to accept the camera permission to use this app", 0, "android.permission.CAMERA");

        }

    }
    /**
     * Puts the page in content mode with every camera view hidden, then wires the close button,
     * the adapter callbacks and the four tabs.
     */
    private void renderView() {
        LinearLayout lltop = findViewById(R.id.ll_halaman_camera);
        lltop.setVisibility(View.GONE);

        ImageView imageView = findViewById(R.id.camera_capture_button);
        imageView.setVisibility(View.GONE);

        CardView nopreviewView = findViewById(R.id.preview_card_view);
        nopreviewView.setVisibility(View.GONE);

        PreviewView nopreview = findViewById(R.id.viewFinder);
        nopreview.setVisibility(View.GONE);

        ImageView imageCloseButton = findViewById(R.id.camera_close_button);
        imageCloseButton.setOnClickListener(view -> {

            try {
                // Shutdown any existing executor
                if (cameraExecutor != null) {
                    // The content views are restored only inside this check, so the button does
                    // nothing before the camera was first opened. The camera use cases are unbound
                    // so the camera stops while hidden.
                    ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(this);
                    providerFuture.addListener(() -> {
                        try {
                            providerFuture.get().unbindAll();
                        } catch (ExecutionException | InterruptedException e) {
                            Log.e("CameraActivity", "Error closing camera: " + e.getMessage());
                        }
                    }, ContextCompat.getMainExecutor(this));
                    // Runs after the unbind request is posted, so the analyzer's executor stops
                    // taking work. The field still holds the shut-down executor, so later presses
                    // pass the null check again.
                    cameraExecutor.shutdown();

                    LinearLayout ll = findViewById(R.id.ll_halaman_camera);
                    ll.setVisibility(View.GONE);

                    LinearLayout ll2 = findViewById(R.id.ll_halaman_content);
                    ll2.setVisibility(View.VISIBLE);

                    FrameLayout ll3 = findViewById(R.id.ll_halaman_content2);
                    ll3.setVisibility(View.VISIBLE);


                }
            } catch (Exception e) {
                Log.e("CameraActivity", "Error closing camera: " + e.getMessage());
            }

        });

        // Kept as fields because the tab listener and the setProducts methods reuse them after
        // this method returns.
        tabLayout = findViewById(R.id.tabLayout);
        frameLayout = findViewById(R.id.frameLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Rows in the first three adapters take no action when clicked.
        adapter.setCallback(new PesertaRapatAdapter.ItemClickCallback() {
            @Override
            public void onClick(Rapat data) {

            }
        });

        adapter2.setCallback(new DetailRapatAdapter.ItemClickCallback() {
            @Override
            public void onClick(Rapat data) {

            }
        });

        adapter3.setCallback(new HasilRapatAdapter.ItemClickCallback() {
            @Override
            public void onClick(Rapat data) {

            }
        });

        // A gallery item opens the image display screen with the item's deskripsi as the image
        // string; items without one are ignored.
        adapter4.setCallback(new FotoRapatAdapter.ItemClickCallback() {
            @Override
            public void onClick(Rapat data) {
                String url = data.getDeskripsi();
                if (url != null){
                    onCheckDownload(url);
                }

            }
        });

        // The order of these tabs fixes the positions 0 to 3 that the switch in onTabSelected
        // depends on.
        tabLayout.addTab(tabLayout.newTab().setText("Detail"));
        tabLayout.addTab(tabLayout.newTab().setText("Peserta"));
        tabLayout.addTab(tabLayout.newTab().setText("Galery"));
        tabLayout.addTab(tabLayout.newTab().setText("Notulen"));


        // The listener is added after the tabs. TabLayout selects the first tab added, so that
        // first selection never reaches onTabSelected; the direct setProducts call at the end
        // fills tab 0 instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing every adapter first keeps rows from the last tab out of whichever
                // adapter is attached next.
                adapter.clearAdapter();
                adapter2.clearAdapter();
                adapter3.clearAdapter();
                adapter4.clearAdapter();
                switch (tab.getPosition()) {
                    case 0:
                        recyclerView.setLayoutManager(new LinearLayoutManager(MainRapatActivity.this));
                        recyclerView.setAdapter(adapter);
                        // If tab 0's cache is empty, a load is requested. setProducts then runs at
                        // once with the cached list, possibly empty, and it hides the loading
                        // dialog again.
                        if (listProduct2.isEmpty()) {
                            showLoadingDialog();
                            MainRapatPresenter presenter1 = getPresenter();
                            if (presenter1 != null) {
                                presenter1.loadProducts2();
                            }
                        }
                        setProducts(listProduct2);
                        break;
                    case 1:
                        recyclerView.setLayoutManager(new LinearLayoutManager(MainRapatActivity.this));
                        recyclerView.setAdapter(adapter2);

                        if (listProduct.isEmpty()) {
                            showLoadingDialog();
                            MainRapatPresenter presenter2 = getPresenter();
                            if (presenter2 != null) {
                                presenter2.loadProducts();
                            }
                        }
                        setProducts2(listProduct);
                        break;
                    case 2:
                        // A four-column grid for photos. Unlike the other tabs, the cached list is
                        // applied only when it is non-empty, so after a load request the loading
                        // dialog stays until something such as setProducts4 hides it.
                        GridLayoutManager layoutManager = new GridLayoutManager(MainRapatActivity.this, 4);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter4);

                        if (listProduct4.isEmpty()) {
                            showLoadingDialog();
                            MainRapatPresenter presenter3 = getPresenter();
                            if (presenter3 != null) {
                                presenter3.loadProducts4();
                            }
                        } else {
                            adapter4.setItems(listProduct4);

                        }

                        break;
                    case 3:
                        // Tab 3 follows the same pattern as tabs 0 and 1 with listProduct3 and
                        // loadProducts3.
                        recyclerView.setLayoutManager(new LinearLayoutManager(MainRapatActivity.this));
                        recyclerView.setAdapter(adapter3);

                        if (listProduct3.isEmpty()) {
                            showLoadingDialog();
                            MainRapatPresenter presenter4 = getPresenter();
                            if (presenter4 != null) {
                                presenter4.loadProducts3();
                            }
                        }
                        setProducts3(listProduct3);
                        break;
                }

                if (tab.getCustomView() instanceof TextView) {
                    TextView textView = (TextView) tab.getCustomView();

                }
            }



            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    TextView textView = (TextView) tab.getCustomView();

                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //show first tab when init
        setProducts(listProduct2);


    }

    /**
     * Binds preview, capture and analysis with cameraSelector. unbindAll runs first so a repeated
     * call replaces the bound use cases instead of adding to them. The analyzer's frames go to
     * cameraExecutor, and the luminosity value is only logged.
     */
    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
                Preview preview = new Preview.Builder().build();

                preview.setSurfaceProvider(((PreviewView) findViewById(R.id.viewFinder)).getSurfaceProvider());
                this.preview = preview;
                this.imageCapture = new ImageCapture.Builder().build();
                ImageAnalysis imageAnalyzer = new ImageAnalysis.Builder().build();
                imageAnalyzer.setAnalyzer(cameraExecutor, new CameraPhotoActivity.LuminosityAnalyzer(luma -> {
                    Log.d("CameraXExample", "Average luminosity: " + luma);
                    return Unit.INSTANCE;
                }));

                this.imageAnalyzer = imageAnalyzer;

                try {
                    cameraProvider.unbindAll();
                    cameraProvider.bindToLifecycle(this, cameraSelector, this.preview, this.imageCapture, this.imageAnalyzer);
                } catch (Exception exc) {
                    Log.e("CameraXExample", "Use case binding failed", exc);
                }

            } catch (ExecutionException | InterruptedException e) {
                // Provider failures are rethrown unchecked from the main-thread listener.
                throw sneakyThrow(e);
            }

        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Averages the bytes of the frame's first plane as unsigned values 0 to 255 and passes the
     * result to the listener. It then closes the frame; ImageAnalysis does not deliver further
     * frames while the current one stays open.
     */
    public static final class LuminosityAnalyzer implements ImageAnalysis.Analyzer {
        private final Function1<? super Double, Unit> listener;
        private final byte[] toByteArray(ByteBuffer buffer) {
            // Rewinding sets the position to 0, so the whole buffer up to its limit is copied even
            // if it was read before.
            buffer.rewind();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return data;
        }

        @Override
        public void analyze(ImageProxy image) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] data = this.toByteArray(buffer);
            List<Integer> pixels = new ArrayList<>(data.length);
            for (byte value : data) {
                // Masking turns the signed byte into 0 to 255; for example byte -1 becomes 255.
                // Two pixels 0 and 255 then average to 127.5.
                pixels.add(value & 0xff);
            }

            // Average of the pixel values, NaN when there are none
            double sum = 0.0;
            int count = 0;
            for (int pixel : pixels) {
                sum += pixel;
                count++;
            }
            double luma = count == 0 ? Double.NaN : sum / count;
            this.listener.invoke(luma);
            image.close();
        }

        public LuminosityAnalyzer(Function1<? super Double, Unit> listener) {
            this.listener = listener;
        }
    }

    /**
     * Uses an app-named folder inside the first external media directory. If there is no such
     * directory, or the folder does not exist after mkdirs, it falls back to the internal files
     * directory.
     */
    private File getOutputDirectory() {
        File[] mediaDirs = getExternalMediaDirs();
        File firstDir = mediaDirs.length == 0 ? null : mediaDirs[0];
        File mediaDir = firstDir == null ? null : new File(firstDir, this.getResources().getString(R.string.app_name));
        if (mediaDir != null) {
            mediaDir.mkdirs();
        }
        return mediaDir != null && mediaDir.exists() ? mediaDir : this.getFilesDir();
    }

    /**
     * The loading dialog shown here is hidden on one of three paths: the early return when no
     * capture use case exists, onError, or showPhotoPreviewDialog after a success.
     */
    private void takePhoto() {
        showLoadingDialog();
        ImageCapture imageCapture = this.imageCapture;

        if (imageCapture == null) {
            hideLoadingDialog();
            return;
        }

        File mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String formattedTimeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis());

        try {
            File.createTempFile(
                    formattedTimeStamp,
                    ".jpg",
                    mediaStorageDir
            ).delete();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }

        // The in-memory callback delivers the picture as an ImageProxy on the main thread instead
        // of writing a file.
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), new ImageCapture.OnImageCapturedCallback() {
            @Override
            public void onCaptureSuccess(ImageProxy image) {
                super.onCaptureSuccess(image);

                Bitmap bitmap1 = imageProxyToBitmap(image);
                // The image is closed right after decoding because its bytes are already copied,
                // which frees it for CameraX.
                image.close();

                Bitmap correctedBitmap = fixImageOrientation(bitmap1);
                // Recompressing at quality 35 and decoding again means the preview shows JPEG
                // loss. saveBitmapToFile compresses the result once more at 35 when writing it.
                Bitmap bitmap = compressBitmap(correctedBitmap, 35);

                File savedPhoto = saveBitmapToFile(bitmap);
                MainRapatPresenter presenter = getPresenter();
                if (presenter != null && savedPhoto != null) {
                    // The presenter gets the cached file's path. If saving fails it is not told,
                    // and it keeps whatever path it had before.
                    presenter.setImagePhotoPath(String.valueOf(savedPhoto));
                }

                showPhotoPreviewDialog(bitmap);
            }


            @Override
            public void onError(ImageCaptureException exception) {
                hideLoadingDialog();
                Log.e("CameraXExample", "Photo capture failed: " + exception.getMessage(), exception);
            }
        });
    }

    /**
     * Round-trips the bitmap through JPEG at the given quality (0 to 100) and returns the decoded
     * copy, not the original.
     */
    public Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        byte[] byteArray = stream.toByteArray();
        return  BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
    }


    /**
     * Decodes only plane 0, which works because in-memory ImageCapture results are JPEG with the
     * whole encoded image in that plane. The byte array is sized by the buffer's capacity.
     */
    private Bitmap imageProxyToBitmap(ImageProxy image) {
        ImageProxy.PlaneProxy planeProxy = image.getPlanes()[0];
        ByteBuffer buffer = planeProxy.getBuffer();
        byte[] bytes = new byte[buffer.capacity()];
        buffer.get(bytes);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Rotates about the origin, and createBitmap moves the result back into view; at 90 or 270
     * degrees the width and height swap.
     */
    private Bitmap rotateBitmap(Bitmap source, int rotationAngleDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngleDegree);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Writes a quality-35 JPEG into a tempImages folder under the cache directory and returns the
     * file, or null if an IOException occurs. Names carry only second resolution, so two saves
     * within the same second write the same file.
     */
    public File saveBitmapToFile(Bitmap bitmap) {
        try {
            File storageDir = new File(getCacheDir(), "tempImages");
            storageDir.mkdirs();

            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
            String filename = "image_" + timeStampFormat.format(new Date()) + ".jpg";
            File file = new File(storageDir, filename);

            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 35, outputStream);
            outputStream.close();

            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Hides the capture button and preview while the dialog is open. Because the dialog cannot be
     * cancelled, it closes only through the save or close buttons, and both show those views
     * again.
     */
    private void showPhotoPreviewDialog(Bitmap bitmap) {
        hideLoadingDialog();

        ImageView imageCaptureButton = findViewById(R.id.camera_capture_button);
        imageCaptureButton.setVisibility(View.GONE);

        CardView previewView = findViewById(R.id.preview_card_view);
        previewView.setVisibility(View.GONE);

        PreviewView previewView2 = findViewById(R.id.viewFinder);
        previewView2.setVisibility(View.GONE);

        Bitmap correctedBitmap = bitmap;
        currentRotation = 0;


        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_photo_preview, null);
        ImageView photoPreview = dialogView.findViewById(R.id.photo_preview);
        ImageView rotateButton = dialogView.findViewById(R.id.rotate_button);
        ImageView closeButton = dialogView.findViewById(R.id.close_icon);
        Button saveButton = dialogView.findViewById(R.id.save_button);


        photoPreview.setImageBitmap(correctedBitmap);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create();


        rotateButton.setOnClickListener(view -> {
            // currentRotation is reset for each preview dialog, so the angle carries over between
            // presses within it. Each press rotates correctedBitmap by the running total, not the
            // previous result: after four presses it is 360 and the image is back where it began.
            currentRotation += 90;
            Bitmap rotatedBitmap = rotateBitmap(correctedBitmap, currentRotation);
            // Each press saves a new file and updates the presenter's path, so the presenter holds
            // the last rotated version.
            File savedPhoto = saveBitmapToFile(rotatedBitmap);
            MainRapatPresenter presenter = getPresenter();
            if (presenter != null && savedPhoto != null){
                presenter.setImagePhotoPath(savedPhoto.getAbsolutePath());
            }
            photoPreview.setImageBitmap(rotatedBitmap);
        });


        // Asks the presenter to process the photo and leaves the loading dialog showing; onClose
        // and showMessage both hide it.
        saveButton.setOnClickListener(view -> {
            showLoadingDialog();
            MainRapatPresenter presenter = getPresenter();
            if (presenter != null){
                presenter.onCheckPhoto();
            }
            dialog.dismiss();

            ImageView imageCaptureButton3 = findViewById(R.id.camera_capture_button);
            imageCaptureButton3.setVisibility(View.VISIBLE);
            PreviewView previewView3 = findViewById(R.id.viewFinder);
            previewView3.setVisibility(View.VISIBLE);
            CardView previewView4 = findViewById(R.id.preview_card_view);
            previewView4.setVisibility(View.VISIBLE);
        });
        // Closing only dismisses the dialog and restores the camera views; the path already given
        // to the presenter is kept.
        closeButton.setOnClickListener(view -> {
            ImageView imageCaptureButton2 = findViewById(R.id.camera_capture_button);
            imageCaptureButton2.setVisibility(View.VISIBLE);
            PreviewView previewView3 = findViewById(R.id.viewFinder);
            previewView3.setVisibility(View.VISIBLE);
            CardView previewView4 = findViewById(R.id.preview_card_view);
            previewView4.setVisibility(View.VISIBLE);
            dialog.dismiss();
        });

        dialog.show();

    }


    /**
     * Maps the sensor's 0 to 359 degree reading to the opposite quarter turn. For example, 100
     * gives 270, 200 gives 180, 300 gives 90, and 10 or 350 give 0. Created once; onPause and
     * onResume disable and enable it.
     */
    private void setupOrientationListener() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // An unknown reading, as when the device lies flat, leaves the last value in
                // place.
                if (orientation == ORIENTATION_UNKNOWN) return;

                int rotation;
                if (orientation >= 45 && orientation < 135) {
                    rotation = 270;
                } else if (orientation >= 135 && orientation < 225) {
                    rotation = 180;
                } else if (orientation >= 225 && orientation < 315) {
                    rotation = 90;
                } else {
                    rotation = 0;
                }

                lastKnownDeviceOrientation = rotation;
            }
        };

        if (orientationEventListener.canDetectOrientation()) {
            // If orientation cannot be detected the listener stays disabled and every capture uses
            // rotation 0.
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan_white, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the other actions open the camera, the scanner or the comment
        // dialog. Every item still goes on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_camera:
                getCamera();
                break;

            case R.id.action_scan:
                openScanPage();
                break;

            case R.id.action_add:
                openCommentPage();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume enables this listener again, so it relies on startingUpActivity having created
        // it before the first resume.
        orientationEventListener.disable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the analyzer executor if the camera was ever opened.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which issued the request in
        // requestPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 0 is the camera request of requestPermission.
        if (requestCode == 0) {
            // Only request code 0, used by requestPermission, starts the camera.
            startCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onResume() {
        super.onResume();
        orientationEventListener.enable();
        // Reapplied on every resume, so the title and up button come back after returning from
        // other screens.
        setupToolbar();
    }

    /**
     * Hides the loading dialog, sets the result to the launching intent and returns to content
     * mode, then reloads the tab 0 list.
     */
    @Override
    public void onClose(int resultCode) {
        hideLoadingDialog();

        setResult(resultCode, getIntent());
        LinearLayout ll = findViewById(R.id.ll_halaman_camera);
        ll.setVisibility(View.GONE);

        LinearLayout ll2 = findViewById(R.id.ll_halaman_content);
        ll2.setVisibility(View.VISIBLE);

        FrameLayout ll3 = findViewById(R.id.ll_halaman_content2);
        ll3.setVisibility(View.VISIBLE);

        reloadData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is RESULT_OK; the scanned text is read from the "data" extra and ignored when absent.
        if (requestCode == CODE_OPEN_SCAN && resultCode == -1) {
            String result = (data == null) ? null : data.getStringExtra("data");
            if (result != null) {
                showLoadingDialog();

                MainRapatPresenter p = getPresenter();
                if (p != null) {
                    p.searchByBarcode(result);
                }
            }
        }

    }
    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Detail");
            supportActionBar.setElevation(0.0f);
        }
    }

    /**
     * Each setter hides the loading dialog, fills its adapter and attaches that adapter to the
     * shared RecyclerView, whichever tab is currently selected.
     */
    @Override
    public void setProducts(List<Rapat> list) {
        hideLoadingDialog();
        adapter.setItems(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setProducts2(List<Rapat> list) {
        hideLoadingDialog();
        adapter2.setItems(list);
        recyclerView.setAdapter(adapter2);
    }

    @Override
    public void setProducts3(List<Rapat> list) {
        hideLoadingDialog();
        adapter3.setItems(list);
        recyclerView.setAdapter(adapter3);
    }

    @Override
    public void setProducts4(List<Rapat> list) {
        hideLoadingDialog();
        adapter4.setItems(list);
        recyclerView.setAdapter(adapter4);
    }


    /**
     * Session, maintenance and update codes are checked in that order and open their screens. Any
     * other code shows the message as a toast, or nothing if the message is null.
     */
    @Override
    public void showMessage(int i, String s) {
        hideLoadingDialog();
        if (i == RestException.Companion.getCODE_USER_NOT_FOUND()) {
            restartLoginActivity();
        } else if (i == RestException.Companion.getCODE_MAINTENANCE()) {
            openMaintenanceActivity();
        } else if (i == RestException.Companion.getCODE_UPDATE_APP()) {
            openUpdateActivity();
        } else if (s != null) {
            CustomExtKt.toast(this, this, s);
        }

    }

    @Override
    public MainRapatPresenter createPresenter() {
        return new MainRapatPresenter(this, this);
    }

    @Override
    public int createLayout() {
        return R.layout.main_rapat_tab;
    }

    /**
     * Both the add and edit screens return under CODE_OPEN_ADD; the edit screen gets the meeting
     * as the "data" extra.
     */
    @Override
    public void openAddPage() {
        Intent i = new Intent(this, UbahJadwalActivity.class);
        startActivityForResult(i, CODE_OPEN_ADD);
    }

    @Override
    public void openEditPage(Rapat data) {
        Intent i = new Intent(this, DetailActivity.class);
        i.putExtra("data", data );
        startActivityForResult(i, CODE_OPEN_ADD);


    }

    @Override
    public void openFilterByStatusDialog( String title, List<DialogModel> list,
                                         DialogModel selectedItem, int requestCode) {

        // The request code travels with the dialog's data so its selection can be matched to this
        // request.
        BottomDialog dialogFragment = BottomDialog.Companion.newInstance();
        dialogFragment.setData(title, requestCode, list, selectedItem);
        dialogFragment.show(getSupportFragmentManager(), "BottomDialog");
    }


    @Override
    public void onSelected(Rapat data) {

    }

    @Override
    public void onSelected2(Rapat data) {

    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void openCommentPage() {

        // The EditText gets a tint of colour value 0, which is fully transparent. The padding is
        // in pixels, and the text starts at the top left.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Anda bisa memberikan Usulan, Kritik dan Saran untuk Pertemuan ini. Komentar Anda akan muncul di List Peserta");

        final EditText input = new EditText(this);
        input.setBackgroundTintList(ColorStateList.valueOf(0));

        input.setHint("Komentar Anda...");
        input.setPaddingRelative(60, 15, 60, 15);
        input.setGravity(Gravity.TOP | Gravity.LEFT);
        input.setHorizontalScrollBarEnabled(false);
        builder.setView(input);
        builder.setCancelable(false);

        builder.setPositiveButton("Proses", (dialog, which) -> {
                    // Only an exactly empty string is rejected, so input made of spaces is sent.
                    // The dialog closes after either outcome.
                    String inputStr = input.getText().toString();
                    if (inputStr.equals("")) {
                        Toast.makeText(MainRapatActivity.this, "Anda Harus memasukkan Komentar...", Toast.LENGTH_LONG).show();
                    } else {
                        MainRapatPresenter p = MainRapatActivity.this.getPresenter();
                        if (p != null) {
                            p.onCommet(inputStr);
                        }
                    }
                });

        builder.setNegativeButton("Kembali",  (dialog, which) -> {
                    dialog.dismiss();
                });

        builder.show();
    }

    @Override
    public void openScanPage() {
        // The result comes back to onActivityResult under CODE_OPEN_SCAN.
        startActivityForResult(new Intent(this, ScanCodeActivity.class), CODE_OPEN_SCAN);

    }

    @Override
    public void reloadData() {
        // Reloads only the list for tab 0 through loadProducts2.
        MainRapatPresenter p = getPresenter();
        if (p != null) {
            p.loadProducts2();
        }
    }

    @Override
    public void onCheckDownload(String images) {
        // The same string is passed under both the "data" and "img" extras.
        Intent intent = new Intent(this, DisplayActivity.class);
        intent.putExtra("data", images);
        intent.putExtra("img", images);
        startActivityForResult(intent, CODE_OPEN_ADD);
    }

    @Override
    public void dataRapat(String name) {
        // Shows the given meeting name in the et_meeting view.
        TextView textViewUsername = findViewById(R.id.et_meeting);
        textViewUsername.setText(name);
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are unchecked at runtime, so this never fails the cast. Callers write
        // "throw sneakyThrow(e)" so Java treats the call site as ending the path.
        throw (T) thrown;
    }
}
