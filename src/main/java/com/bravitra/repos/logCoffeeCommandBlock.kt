/*
 * Logs a coffee command for a device and, for guest devices, also posts a guest activity record
 * naming this phone and its Firebase installation id. Both requests start concurrently before
 * either is awaited, and each failure goes to Crashlytics instead of being thrown.
 */
package com.bravitra.repos

import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.bravitra.api.RestClient
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.GuestActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await

internal suspend fun CoroutineScope.logCoffeeCommandBlock(device: Device?): Any? {
    if (device == null) return null
    val commandTask = async { logCommand(device) }

    val guestActivityBody = if (device.isGuest) {
        async {
            RestClient.iotFunctionsApi.logGuestCoffeeCommand(
                GuestActivity(
                    thingName = device.thingName,
                    deviceName = String.format(
                        Locale.US,
                        "%1\$s %2\$s",
                        Build.BRAND,
                        Build.DEVICE
                    ),
                    deviceId = try {
                        // If the installation id lookup throws, "unknown" is sent instead so the
                        // guest record is still posted.
                        FirebaseInstallations.getInstance().id.await()
                    } catch (e: Exception) {
                        "unknown"
                    },
                    null
                )
            )
        }
    } else {
        null
    }

    try {
        commandTask.await()
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    // Returns the guest call's result, null for non-guest devices, or the Unit from
    // recordException when that call failed.
    return try {
        guestActivityBody?.await()
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
