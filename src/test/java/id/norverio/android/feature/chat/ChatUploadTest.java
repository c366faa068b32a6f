/*
 * Exercises the chat's three upload pages against the Documents provider defined here. Before each
 * test Documents is registered under the authority that pick() builds its addresses with, so every
 * picked address resolves to one 5-byte file named after its last segment. A test opens a page,
 * answers its picker intent through pick(), presses upload and waits for the snackbar, then reads
 * the first row of the server's chat_upload table. The audio test presses upload with nothing
 * picked and checks that no row is stored.
 */
package id.norverio.android.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import id.norverio.android.R;
import id.norverio.android.feature.chat.audio.AudioActivity;
import id.norverio.android.feature.chat.upload.FileActivity;
import id.norverio.android.feature.chat.upload.VideoActivity;
import id.norverio.android.testing.StandIn;

/** The chat's file pages: pick a file, upload it to chat.php with a progress bar, show the answer. */
@RunWith(RobolectricTestRunner.class)
public class ChatUploadTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** A documents provider offering one file under any address, named after the address's last part. */
    public static final class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The two columns a name and size lookup reads: the display name is the address's last
            // segment, so pick(activity, "rekaman.mp4") shows "rekaman.mp4", and the size is 5 for
            // every address.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), 5});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Each open writes a fresh temp file of five bytes, matching the SIZE column, so
                // the stored size is "5" whether the page counts bytes or reads the column.
                File file = File.createTempFile("document", ".bin");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[]{1, 2, 3, 4, 5});
                }
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // IOException cannot leave openFile's signature, so it is rethrown unchecked and
                // fails the test.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given; the tests here rely only on query and openFile.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void deviceHasDocuments() {
        // Registered before each test under the authority that pick() puts in its addresses.
        Robolectric.setupContentProvider(Documents.class, "id.norverio.test.documents");
    }

    private static void pick(Activity activity, String name) {
        // Takes the picker intent the page just started and answers it with a content address
        // under the Documents authority.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://id.norverio.test.documents/files/" + name)));
    }

    private static String awaitSnackbar(Activity activity) {
        // The Material snackbar's text view exists only once a snackbar is shown, so its
        // appearance marks the page's answer.
        StandIn.await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private JsonObject upload() {
        // Row 0 of chat_upload: each test uploads at most once, so it is that upload.
        return standIn.server.db().table("chat_upload").get(0);
    }

    @Test
    public void filePageUploadsThePickedImage() {
        FileActivity activity = Robolectric.buildActivity(FileActivity.class, new Intent()).setup().get();

        activity.findViewById(R.id.image_view).performClick();
        // peek leaves the intent queued so pick() can take it.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).peekNextStartedActivity().getAction());
        pick(activity, "foto.png");
        activity.findViewById(R.id.button_upload).performClick();

        assertEquals("File berhasil diunggah", awaitSnackbar(activity));
        // The bar reads 100 after the upload finished.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("image", upload().get("type").getAsString());
        // Size "5" matches both the provider's SIZE column and its five written bytes.
        assertEquals("5", upload().get("size").getAsString());
    }

    @Test
    public void videoPageUploadsThePickedVideo() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("phone", "081211112222")).setup().get();

        activity.findViewById(R.id.btn_choose).performClick();
        // The video page asks for a file by MIME type.
        assertEquals("video/*", shadowOf(activity).peekNextStartedActivity().getType());
        pick(activity, "rekaman.mp4");
        // The label shows the provider's display name, which is the picked address's last segment.
        assertEquals("rekaman.mp4", ((TextView) activity.findViewById(R.id.tv_file_name)).getText().toString());
        activity.findViewById(R.id.button_upload).performClick();

        assertEquals("File berhasil diunggah", awaitSnackbar(activity));
        assertEquals("video", upload().get("type").getAsString());
    }

    @Test
    public void audioPageAsksForAFileBeforeUploading() {
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class,
                new Intent().putExtra("phone", "081211112222")).setup().get();

        // Upload is pressed with no file picked.
        activity.findViewById(R.id.button_upload).performClick();

        assertEquals(activity.getString(R.string.chat_err_choose_file), awaitSnackbar(activity));
        // Nothing reached the server's chat_upload table.
        assertTrue(standIn.server.db().table("chat_upload").isEmpty());
    }
}
