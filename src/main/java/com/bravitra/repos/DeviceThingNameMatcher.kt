/*
 * Predicate that matches any device whose thingName equals the target device's thingName.
 */
package com.bravitra.repos

import com.bravitra.model.iot.Device

internal class DeviceThingNameMatcher(private val target: Device) : (Device) -> Boolean {
    override fun invoke(device: Device) = device.thingName == target.thingName
}
