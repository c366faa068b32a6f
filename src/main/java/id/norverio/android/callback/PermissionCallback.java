/*
 * Two-method listener that reports success or failure of an operation and passes no data.
 */
package id.norverio.android.callback;

public interface PermissionCallback {
    void onSuccess();

    void onFailed();
}
