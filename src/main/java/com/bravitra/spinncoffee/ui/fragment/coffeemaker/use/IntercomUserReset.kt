/*
 * Counterpart to cacheDevice: sends the thing_name, user_type and serial_number keys to the
 * current Intercom user, each with an empty string, in one updateUser call.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

internal fun clearDeviceInfo() {
    val unknowUserAttribute =
        UserAttributes.Builder()
            .withCustomAttribute("thing_name", "")
            .withCustomAttribute("user_type", "")
            .withCustomAttribute("serial_number", "")
            .build()
    Intercom.client().updateUser(unknowUserAttribute)
}
