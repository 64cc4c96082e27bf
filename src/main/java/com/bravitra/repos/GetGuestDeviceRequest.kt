/*
 * Fetches one device by thing name through the API client without auth, sending the shared token
 * as the guest token instead.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Device

import retrofit2.Response

suspend fun getGuestDeviceRequest(
    thingName: String,
    sharedToken: String,
): Response<Device> {
    return RestClient.iotWithoutAuthFunctionsApi.getDevice(
        thingName = thingName,
        guestToken = sharedToken,
    )
}
