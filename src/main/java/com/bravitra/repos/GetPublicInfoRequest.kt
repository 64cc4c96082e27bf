/*
 * Fetches the public info for one device, by thing name, from the IoT functions API as a raw
 * response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.DevicePublicInfo

import retrofit2.Response

suspend fun getPublicInfoRequest(thingName: String): Response<DevicePublicInfo> {
    return RestClient.iotFunctionsApi.getDevicePublicInfo(thingName)
}
