/*
 * Lets the user pick a JPEG or PNG image, previews it, then uploads it as a multipart request.
 * onActivityResult stores the chosen Uri and uploadImage reads it. uploadImage copies the content
 * into a file in the app cache directory and wraps it in an UploadRequestBody, passing the
 * activity as its UploadCallback. The Retrofit callback shows the server message or the failure in
 * a snackbar.
 */
package id.norverio.android.feature.chat.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import id.norverio.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FileActivity extends AppCompatActivity implements UploadRequestBody.UploadCallback {

    public static final int REQUEST_CODE_PICK_IMAGE = 101;
    public static final Companion Companion = new Companion();

    private final int CODE_OPEN_ADD_FILE = 1003;//request code for add file
    /**
     * Set only by a successful pick and null until then, which uploadImage checks before doing
     * anything.
     */
    private Uri selectedImageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_activity);

        ((ImageView) findViewById(R.id.image_view)).setOnClickListener(view -> {
            openImageChooser();
        });
        ((Button) findViewById(R.id.button_upload)).setOnClickListener(view -> {
         uploadImage();
        });
    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_CODE_PICK_IMAGE){
                // A missing result Intent clears the selection and preview, so a later upload asks
                // the user to pick again.
                selectedImageUri = data == null ? null : data.getData();
                ((ImageView) findViewById(R.id.image_view)).setImageURI(selectedImageUri);
            }
        }
    }

    private void uploadImage() {
        try {
            if (selectedImageUri == null){
                UtilsKt.snackbar(findViewById(R.id.layout_root), "Select an Image First");
                return;
            }

            // The display name decides the cache file name, and cacheFile keeps only its last path
            // segment.
            File file = cacheFile(UtilsKt.getFileName(getContentResolver(), selectedImageUri));
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImageUri, "r", null);
            if (parcelFileDescriptor == null) {
                return;
            }

            // All three resources close in reverse order whether the copy ends or throws, so the
            // cache file is complete before it goes into the request body.
            try (ParcelFileDescriptor descriptor = parcelFileDescriptor;
                 FileInputStream inputStream = new FileInputStream(descriptor.getFileDescriptor());
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns -1: a 20000-byte image is written as
                // 8192, 8192 and 3616 bytes.
                byte[] buffer = new byte[8192];
                int read = inputStream.read(buffer);
                while (read >= 0) {
                    outputStream.write(buffer, 0, read);
                    read = inputStream.read(buffer);
                }
            }

            ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(0);
            // Passes the activity as the UploadCallback, whose onProgressUpdate sets the bar.
            UploadRequestBody body = new UploadRequestBody(file, "image", this);
            // A new Retrofit client is built for each upload. The file goes in the part named
            // image under its cache file name, and the desc part carries the literal text json.
            MyAPI.Companion.invoke().uploadImage(
                MultipartBody.Part.createFormData("image", file.getName(), body),
                RequestBody.create(MediaType.parse("multipart/form-data"), "json")
                    ).enqueue(new Callback<UploadResponse>() {
                @Override
                public void onFailure(Call<UploadResponse> call, Throwable t) {
                    UtilsKt.snackbar(findViewById(R.id.layout_root), Objects.requireNonNull(t.getMessage()));
                    ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(0);
                }

                @Override
                public void onResponse(
                    Call<UploadResponse> call,
                    Response<UploadResponse> response
                ) {
                    // A response without a parsed body, such as an error status, shows nothing and
                    // leaves the bar where it was.
                    UploadResponse uploadResponse = response.body();
                    if (uploadResponse != null) {
                        UtilsKt.snackbar(findViewById(R.id.layout_root), uploadResponse.getMessage());
                        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(100);
                    }
                }

            });
        } catch (IOException e) {
            // Rethrows the IOException from the name check or the copy without wrapping it, so it
            // escapes as if unchecked.
            throw FileActivity.<RuntimeException>sneakyThrow(e);
        }
    }

    private File cacheFile(String name) throws IOException {
        File dir = getCacheDir();
        // Taking getName drops any directory parts, so a name like ../a.png becomes a.png inside
        // the cache directory.
        File file = new File(dir, new File(name).getName());
        // The canonical check also rejects any result that resolves outside the cache directory,
        // throwing an IOException that names the input.
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    public void onProgressUpdate(int percentage) {
        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(percentage);
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {}
    }
}
