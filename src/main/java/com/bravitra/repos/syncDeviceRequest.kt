/*
 * Fetches the device's current record from the API by its thingName.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Device

internal suspend fun syncDeviceRequest(device: Device) =
    RestClient.iotFunctionsApi.getDevice(device.thingName)
