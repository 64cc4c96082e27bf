/*
 * Gathers the runtime permissions the SDK checks, and offers ways to check and request them.
 * checkPermissions goes through a permission array and reports the first permission not granted as
 * an AppPermissionError. locationPermissionsGranted turns that result into a Boolean.
 * requestNotifications asks an Activity for notification permission.
 */
package com.bravitra.devicesdk.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bravitra.devicesdk.error.AppPermissionError

object PermissionUtils {

    val LOCATION_PERMISSIONS =
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )

    val SETUP_REQUIRED_PERMISSIONS =
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    val BLUETOOTH_REQUIRED_PERMISSIONS =
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )

    /**
     * Checks permissions in array order and returns an error naming the first denied one; with
     * both location permissions denied, it names ACCESS_FINE_LOCATION. An empty array yields null.
     */
    private fun checkPermissions(context: Context, permissions: Array<String>): AppPermissionError? {
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return AppPermissionError(permission)
            }
        }
        return null
    }

    fun locationPermissionsGranted(context: Context): Boolean {
        // True only when both fine and coarse location are granted; one missing gives false.
        return checkPermissions(context, LOCATION_PERMISSIONS) == null
    }


    /** Requests notification permission if Build version is Android Tiramisu or newer */
    fun Activity.requestNotifications() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is sent only on API 33 and up, and the result reaches the activity's
            // onRequestPermissionsResult with request code 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    0
                )
            }
        }
    }
}
