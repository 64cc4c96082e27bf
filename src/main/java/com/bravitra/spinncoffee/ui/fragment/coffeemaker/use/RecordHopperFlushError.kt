/*
 * Sends the hopper flush command with the NONE value to DeviceManager's current device and records
 * any returned exception in Crashlytics.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.awsiot.DeviceCommand

suspend fun CoffeeMakerInitialFragment.startHopperFlush() {
    // When DeviceManager has no device, nothing is sent. Only a non-null result from
    // runCustomCommand is recorded.
    DeviceManager.device?.run {
        DeviceManager
            .runCustomCommand(
                this,
                DeviceCommand.HOPPER_FLUSH,
                DeviceCommand.NONE.value
            )
            ?.let {
                FirebaseCrashlytics
                    .getInstance()
                    .recordException(it)
            }
    }
}
