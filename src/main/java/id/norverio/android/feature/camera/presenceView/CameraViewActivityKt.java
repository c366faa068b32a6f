/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package id.norverio.android.feature.camera.presenceView;

public final class CameraViewActivityKt {}
