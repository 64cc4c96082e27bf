/*
 * Registers a device through the IoT functions REST API, sending the link token, thing name and a
 * display name.
 */
package com.bravitra.devicesdk

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.RegisterDeviceBody

import retrofit2.Response

/**
 * The shadowed name replaces a null or blank value, such as "  ", with the default name.
 */
@Suppress("NAME_SHADOWING")
internal suspend fun registerDeviceRequest(linkToken: String, thingName: String, deviceName: String?): Response<Device> {
    val deviceName = if (deviceName.isNullOrBlank()) "Spinn Home" else deviceName
    val callBody = RegisterDeviceBody(linkToken, thingName, deviceName)
    return RestClient.iotFunctionsApi.registerDevice(callBody)
}
