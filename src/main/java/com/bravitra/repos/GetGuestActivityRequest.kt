/*
 * Fetches the guest activity list for one thing name from the IoT functions API as a raw response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.GuestActivity

import retrofit2.Response

suspend fun getGuestActivityRequest(thingName: String): Response<List<GuestActivity>> {
    return RestClient.iotFunctionsApi.getGuestActivities(thingName)
}
