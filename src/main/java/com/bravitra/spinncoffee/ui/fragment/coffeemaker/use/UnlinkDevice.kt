/*
 * Unregisters the given device through DevicesRepository, whose unregisterDevice extension needs
 * the with scope.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.bravitra.model.iot.Device
import com.bravitra.repos.DevicesRepository

internal suspend fun CoffeeMakerInitialFragment.unlinkDevice(device: Device) {
    with(DevicesRepository) { device.unregisterDevice() }
}
