/*
 * Sends a device's thing name, serial number and guest flag to the current Intercom user as custom
 * attributes through a single updateUser call.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import com.bravitra.model.iot.Device
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

internal fun cacheDevice(device: Device) {
    // guest_mode goes as the Boolean's string form, and user_type is always Beta-user whatever the
    // device.
    val attributes =
        UserAttributes.Builder()
            .withCustomAttribute("thing_name", device.thingName)
            .withCustomAttribute("user_type", "Beta-user")
            .withCustomAttribute("serial_number", device.serialNumber)
            .withCustomAttribute("guest_mode", device.isGuest.toString())
            .build()
    Intercom.client().updateUser(attributes)
}
