package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import androidx.lifecycle.withStarted
import com.bravitra.devicesdk.model.awsiot.DeviceError

/**
 * Handles a device error once the fragment is at least started.
 */
internal suspend fun DefaultRecipeFragment.handleDeviceError(e: DeviceError) {
    // Waits until the fragment is at least started, so the snackbar is shown only to a started
    // fragment.
    withStarted {
        HostErrorSnackbarAction(this, e).invoke()
    }
}
