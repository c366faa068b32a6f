/*
 * Streams a file to an OkHttp request in 2048-byte chunks and reports a whole-number percentage
 * after each chunk. The length it declares and the one it uses for the percentage both come from
 * File.length. Progress is posted to the main looper, so the callback may touch views.
 */
package id.norverio.android.feature.chat.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file as a request body that reports, on the main thread, how much of it has been written.
 * contentType is the media type's first half, e.g. "image" gives "image/*".
 */
public final class UploadRequestBody extends RequestBody {

    public interface UploadCallback {
        void onProgressUpdate(int percentage);
    }

    /**
     * Bytes read and written per step; it also sets how often progress is reported.
     */
    private static final int BUFFER_SIZE = 2048;

    private final File file;
    private final String contentType;
    private final UploadCallback callback;

    public UploadRequestBody(File file, String contentType, UploadCallback callback) {
        this.file = file;
        this.contentType = contentType;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType + "/*");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        // writeTo runs on whichever thread executes the request, so each update is posted through
        // a main-thread Handler.
        Handler handler = new Handler(Looper.getMainLooper());
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // The product is taken in long arithmetic, so 100 * uploaded cannot overflow an
                // int. For a 5000-byte file the chunks end at 2048, 4096 and 5000 bytes, which
                // gives 40, 81 and 100. A zero length gives 100 rather than a division by zero.
                int percentage = length == 0 ? 100 : (int) (100 * uploaded / length);
                // percentage is a fresh local on each pass, so every posted lambda keeps its own
                // value.
                handler.post(() -> callback.onProgressUpdate(percentage));
            }
        }
    }
}
