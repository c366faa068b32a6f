/*
 * Checks runtime permissions as named groups, each with its own request code, through one private
 * check. When every permission in a group is already granted, the callback gets onSuccess.
 * Otherwise the missing ones are asked for, but only when the context is an Activity, and onFailed
 * is called straight away. The user's later answer therefore reaches the Activity's
 * permission-result handler under that request code, not this callback.
 */
package id.norverio.android.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import id.norverio.android.callback.PermissionCallback

/**
 * Checks a group of runtime permissions: onSuccess when all are granted; otherwise asks for the
 * missing ones (when the context is an Activity) and reports onFailed.
 */
class PermissionUtil(private val context: Context) {

    fun checkCameraPermission(callback: PermissionCallback?) =
        check(callback, REQUEST_CAMERA, Manifest.permission.CAMERA)

    fun checkLocationPermission(callback: PermissionCallback?) =
        check(callback, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * From SDK 29 on, nothing is checked and onSuccess is called directly.
     */
    fun checkWriteExternalPermission(callback: PermissionCallback?) =
        if (Build.VERSION.SDK_INT >= 29) callback?.onSuccess()
        else check(callback, REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun checkBluetoothPermission(callback: PermissionCallback?) =
        if (Build.VERSION.SDK_INT >= 31) check(callback, REQUEST_BLUETOOTH, "android.permission.BLUETOOTH_CONNECT")
        else check(callback, REQUEST_BLUETOOTH, Manifest.permission.BLUETOOTH)

    private fun check(callback: PermissionCallback?, requestCode: Int, vararg permissions: String) {
        // Only the permissions not yet granted are kept and requested. For example, with coarse
        // location granted but fine location not, just the fine one is asked for.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback?.onSuccess()
            return
        }
        if (context is Activity) {
            ActivityCompat.requestPermissions(context, missing.toTypedArray(), requestCode)
        }
        callback?.onFailed()
    }

    companion object {
        const val REQUEST_CAMERA = 2001
        const val REQUEST_LOCATION = 2002
        const val REQUEST_STORAGE = 2003
        const val REQUEST_BLUETOOTH = 2004
    }
}
