/*
 * Declares an empty final class with no fields or methods.
 */
package id.norverio.android.feature.camera.presence;

public final class CameraActivityKt {
}
