/*
 * Fetches a device's public info by thing name from the IoT functions API and returns the raw
 * Retrofit response.
 */
package com.bravitra.devicesdk

import com.bravitra.api.RestClient
import com.bravitra.model.iot.DevicePublicInfo
import retrofit2.Response

internal suspend fun SetupManager.fetchDevicePublicInfo(
    thingName: String
): Response<DevicePublicInfo> {
    return RestClient
        .iotFunctionsApi
        .getDevicePublicInfo(thingName)
}
