/*
 * Stand-in for ChoosePhotoHelper, the modified copy of com.aminography:choosephotohelper that the
 * app carries (not served here), written from the app's callers. openChooser offers the camera or
 * the gallery in a dialog and starts the chosen one from the activity under this helper's request
 * code; onActivityResult, for that code and RESULT_OK, writes the picture (the camera's thumbnail
 * bitmap, or the gallery's content copied through the ContentResolver) into a new file in the
 * activity's cache dir and hands its path to the project's ChoosePhotoCallback. Any other outcome
 * calls nothing. The user, domain and source that openChooser takes are accepted and not used, so
 * no host that the code names is ever called.
 */
package com.aminography.choosephotohelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import id.norverio.android.callback.ChoosePhotoCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChoosePhotoHelper {
    /** Where the requests start from; the app only uses the activity. */
    public enum Which {
        ACTIVITY
    }

    /** What the callback receives; the app only uses a file path. */
    public enum OutputType {
        FILE_PATH
    }

    private static final String TAG = "ChoosePhotoHelper";
    /** Kept below 0x10000, as FragmentActivity requires, and apart from the screens' own codes. */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 0x7C01;

    private final Activity activity;
    private final ChoosePhotoCallback<String> callback;

    /**
     * The fragment, which and outputType are accepted for this signature: every request starts
     * from the activity and the callback always receives a file path.
     */
    public ChoosePhotoHelper(Activity activity, @Nullable Fragment fragment, Which which, OutputType outputType,
                             ChoosePhotoCallback<String> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static RequestBuilder with(Activity activity) {
        return new RequestBuilder(activity);
    }

    public static final class RequestBuilder {
        private final Activity activity;
        private OutputType outputType = OutputType.FILE_PATH;

        private RequestBuilder(Activity activity) {
            this.activity = activity;
        }

        public RequestBuilder asFilePath() {
            outputType = OutputType.FILE_PATH;
            return this;
        }

        public ChoosePhotoHelper build(ChoosePhotoCallback<String> callback) {
            return new ChoosePhotoHelper(activity, null, Which.ACTIVITY, outputType, callback);
        }
    }

    /** user, domain and source are not used: see the file comment. */
    public void openChooser(String user, String domain, String source) {
        if (activity.isFinishing()) {
            return;
        }
        CharSequence[] items = {"Ambil dari kamera", "Pilih dari galeri"};
        new AlertDialog.Builder(activity)
                .setTitle("Pilih foto")
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                    } else {
                        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
                    }
                })
                .show();
    }

    private void start(Intent intent) {
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "Cannot start " + intent.getAction(), e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSE_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        Object thumbnail = extras == null ? null : extras.get("data");
        String path = null;
        try {
            if (thumbnail instanceof Bitmap) {
                path = writeBitmap((Bitmap) thumbnail);
            } else if (data.getData() != null) {
                path = copyContent(data.getData());
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "Cannot store the chosen photo", e);
        }
        if (path != null && callback != null) {
            callback.onChoose(path);
        }
    }

    /**
     * The screens' presenters ask for the camera permission before they call openChooser, so this
     * helper never has a request pending here.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private String writeBitmap(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("photo_", ".jpg", activity.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG compression failed");
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file.getAbsolutePath();
    }

    private String copyContent(Uri uri) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        String type = resolver.getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = File.createTempFile("photo_", "." + (extension == null ? "jpg" : extension),
                activity.getCacheDir());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("No content for " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            throw e;
        }
        return file.getAbsolutePath();
    }
}
