/*
 * Sends the IoT API an update for the device with this thingName, carrying its name and last water
 * filter change date, both nullable.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.UpdateDeviceBody
import java.util.Date

suspend fun updateDeviceRequest(
    thingName: String,
    deviceName: String?,
    lastWaterFilterChangingAt: Date?
) = RestClient.iotFunctionsApi.updateDevice(
    thingName,
    UpdateDeviceBody(
        deviceName = deviceName,
        lastWaterFilterChangingAt = lastWaterFilterChangingAt
    )
)
