/*
 * Fetches the device list from the IoT functions API as a raw Retrofit response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Device

import retrofit2.Response

suspend fun getDevicesRequest(): Response<List<Device>> {
    return RestClient.iotFunctionsApi.getDevices()
}
