package id.norverio.android.models;

/**
 * Plain server reply for calls that only report a result text, read from the "message" key.
 */
public final class Message {
    private String message;

    public String getMessage() {
        return message;
    }
}
