/*
 * Tells whether the app already holds the CAMERA runtime permission; it never asks for it.
 */
package id.norverio.android.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object CameraUtility {

    fun hasCameraPermissions(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
