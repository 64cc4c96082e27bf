package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.error.SdkError
import com.bravitra.devicesdk.model.awsiot.DeviceCommand

/**
 * Sends the PREPARE_RECIPE command to the current device, if any, and reports a returned error.
 */
internal suspend fun startCleanShot() {
    // With no current device, no command is sent and nothing is recorded.
    val error: SdkError? = DeviceManager.device?.let {
        DeviceManager.runCustomCommand(it, DeviceCommand.PREPARE_RECIPE, 0x0a.toByte())
    }
    // Only a returned SdkError is recorded.
    error?.let {
        FirebaseCrashlytics.getInstance().recordException(it)
    }
}
