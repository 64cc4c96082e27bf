/*
 * Predicate that is true for a device whose thingName equals the constructor's thingName.
 */
package com.bravitra.repos

import com.bravitra.model.iot.Device

private class RemoveGuestDeviceFilter(private val thingName: String): (Device) -> Boolean {
    override fun invoke(it: Device): Boolean  {
        return it.thingName == thingName
    }
}
