/*
 * Predicate that is true for any device whose thingName is in the list; an empty list matches
 * none.
 */
package com.bravitra.repos

import com.bravitra.model.iot.Device

private class RemoveGuestDevicesFilter(private val thingNames: List<String>): (Device) -> Boolean {
    override fun invoke(it: Device): Boolean  {
        return thingNames.contains(it.thingName)
    }
}
