/*
 * Declares an empty final class with no members.
 */
package id.norverio.android.feature.camera.photoPegawai;

public final class CameraPhotoActivityKt {
}
