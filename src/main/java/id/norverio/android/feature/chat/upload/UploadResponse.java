package id.norverio.android.feature.chat.upload;

/**
 * The server's answer to a file upload (MyAPI.uploadImage).
 */
public final class UploadResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
