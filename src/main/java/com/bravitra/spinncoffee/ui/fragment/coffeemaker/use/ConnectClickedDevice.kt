/*
 * Makes the clicked device active and connects to it. The screen reset waits until the fragment is
 * started. A guest device, or one lacking a local certificate, is first synced with its
 * certificate, and only a successful sync connects.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.widget.Toast
import androidx.lifecycle.withStarted
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.ApiError
import com.bravitra.model.iot.Device
import com.bravitra.repos.DevicesRepository

internal suspend fun CoffeeMakerInitialFragment.openDevice(device: Device) {
    // A matching thingName means the device is already active, so nothing is reset or reconnected.
    if (DeviceManager.device?.thingName == device.thingName) return
    DevicesRepository.setDevice(device)
    withStarted {
        resetCoffeeMakerScreen()
    }
    if (!DeviceManager.isCertificateAvailable(device) || device.isGuest) {
        DevicesRepository.syncDeviceAndCertificate(device).fold(
            onSuccess = { DeviceManager.connect(device) },
            onFailure = {
                if ((it as? ApiError)?.codeDesc != "INVALID_SHARE_TOKEN") {
                    // An INVALID_SHARE_TOKEN failure skips the toast but is still recorded.
                    withStarted {
                        Toast.makeText(
                            attachedContext,
                            "Unable to download device certificate",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        )
    } else {
        DeviceManager.connect(device)
    }
}
