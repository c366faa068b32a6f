/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package id.norverio.android.feature.camera.registerCamera;

public final class CameraActivityKt {}
