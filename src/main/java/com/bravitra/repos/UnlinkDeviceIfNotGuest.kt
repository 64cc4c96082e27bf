/*
 * Unlinks a device by its thingName through DeviceManager unless it is a guest device.
 */
package com.bravitra.repos

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Device

suspend fun unlinkDeviceIfNotGuest(device: Device) {
    if (!device.isGuest) DeviceManager.unlinkDevice(device.thingName)
}
