/*
 * Gson fills the two fields from the JSON keys "message" and "success"; when a key is absent,
 * message stays null and success stays false.
 */
package id.norverio.android.network;

import com.google.gson.annotations.SerializedName;

public final class ServerResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private boolean success;

    public final String getMessage() {
        return this.message;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
