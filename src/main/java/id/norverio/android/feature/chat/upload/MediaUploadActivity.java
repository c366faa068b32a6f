/*
 * Lets the user choose one piece of content of the subclass's media type and upload it.
 * onActivityResult keeps the chosen Uri and shows its name. upload copies that content into the
 * cache, wraps it in an UploadRequestBody that reports progress back through onProgressUpdate, and
 * enqueues it with Retrofit. selectedUri is the only state between the pick and the upload. The
 * progress bar goes to 0 on each pick and upload, to 100 when the server returns a message, and
 * back to 0 on any failure.
 */
package id.norverio.android.feature.chat.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import id.norverio.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat's media pages (AudioActivity, VideoActivity), built as FileActivity is: pick one file of
 * the page's media type, then upload it through MyAPI with a progress bar and show the server's
 * answer. The part is named after the media type ("audio", "video"). Nothing is returned to the
 * chat that opened the page.
 */
public abstract class MediaUploadActivity extends AppCompatActivity implements UploadRequestBody.UploadCallback {

    /**
     * Request code matched in onActivityResult to recognise the chooser's answer.
     */
    public static final int REQUEST_CODE_PICK_MEDIA = 102;

    /**
     * Null until a pick succeeds; a cancelled chooser leaves the previous choice in place.
     */
    private Uri selectedUri;

    /** The media type's first half: "audio" or "video". */
    protected abstract String mediaType();

    protected abstract int titleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_media_upload);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(titleRes()));
        }

        ((Button) findViewById(R.id.btn_choose)).setOnClickListener(view -> openChooser());
        ((Button) findViewById(R.id.button_upload)).setOnClickListener(view -> upload());
    }

    private void openChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mediaType() + "/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_MEDIA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other requests and answers without a Uri are ignored.
        if (requestCode == REQUEST_CODE_PICK_MEDIA && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            selectedUri = data.getData();
            String name = UtilsKt.getFileName(getContentResolver(), selectedUri);
            ((TextView) findViewById(R.id.tv_file_name)).setText(name.isEmpty() ? selectedUri.toString() : name);
            ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(0);
        }
    }

    private void upload() {
        if (selectedUri == null) {
            // Uploading before any pick only shows a message.
            UtilsKt.snackbar(findViewById(R.id.layout_root), getString(R.string.chat_err_choose_file));
            return;
        }
        File file;
        try {
            // The content is copied to a real file because the request body is built from a File;
            // a read or access failure stops the upload.
            file = copyToCache(selectedUri);
        } catch (IOException | SecurityException e) {
            UtilsKt.snackbar(findViewById(R.id.layout_root), getString(R.string.chat_err_read_file));
            return;
        }

        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(0);
        // The body reports its progress back through onProgressUpdate on this activity.
        UploadRequestBody body = new UploadRequestBody(file, mediaType(), this);
        MyAPI.Companion.invoke().uploadImage(
                MultipartBody.Part.createFormData(mediaType(), file.getName(), body),
                RequestBody.create(MediaType.parse("multipart/form-data"), "json")
        ).enqueue(new Callback<UploadResponse>() {
            @Override
            public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                UploadResponse answer = response.body();
                // A missing body, which includes an error response, or a body without a message
                // counts as a failed upload.
                if (answer != null && answer.getMessage() != null) {
                    UtilsKt.snackbar(findViewById(R.id.layout_root), answer.getMessage());
                    ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(100);
                } else {
                    UtilsKt.snackbar(findViewById(R.id.layout_root), getString(R.string.chat_err_upload));
                    ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(0);
                }
            }

            @Override
            public void onFailure(Call<UploadResponse> call, Throwable t) {
                UtilsKt.snackbar(findViewById(R.id.layout_root), getString(R.string.chat_err_upload));
                ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(0);
            }
        });
    }

    /** A copy of the chosen content in the cache dir, under its own name (or the media type's). */
    private File copyToCache(Uri uri) throws IOException {
        // getName drops any path parts from the reported name; an empty name falls back to the
        // media type plus the current milliseconds.
        String name = new File(UtilsKt.getFileName(getContentResolver(), uri)).getName();
        if (name.isEmpty()) {
            name = mediaType() + "_" + System.currentTimeMillis();
        }
        // A later copy with the same name overwrites the earlier one in the cache.
        File file = new File(getCacheDir(), name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, and the IOException here reaches upload's catch
            // like a read failure; both streams are closed by the try block.
            if (in == null) {
                throw new IOException("No content for " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the content.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    @Override
    public void onProgressUpdate(int percentage) {
        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(percentage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the page without a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
