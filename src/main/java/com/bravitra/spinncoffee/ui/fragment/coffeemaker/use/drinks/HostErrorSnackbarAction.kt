package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.logs.DeviceErrorsManager
import com.bravitra.devicesdk.model.awsiot.DeviceError

/**
 * Flags the fragment as errored for a `host*` device error, surfaces its
 * description in a snackbar, and removes the log listener.
 */
class HostErrorSnackbarAction(
    private val fragment: DefaultRecipeFragment,
    private val deviceError: DeviceError,
) : () -> Unit {
    override fun invoke() {
        // A null type or any other prefix resets isError to false rather than leaving it set.
        fragment.isError = deviceError.type?.startsWith("host") == true
        if (fragment.isError) {
            fragment.listener?.showSnackbar(
                DeviceErrorsManager.getDeviceErrorDesc(deviceError)
                    ?: "Failed to run making drink, please check notifications section",
            )
            // Only host errors remove the listener; other errors leave it registered.
            DeviceManager.removeLogListener(fragment)
        }
    }
}
