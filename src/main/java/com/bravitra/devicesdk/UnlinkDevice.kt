/*
 * Sends the unlink request for a thing name through the shared REST client's IoT functions API.
 */
package com.bravitra.devicesdk

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.Success
import retrofit2.Response

internal suspend fun unlinkDeviceRequest(thingName: String): Response<Success>
        = RestClient.iotFunctionsApi.unlinkDevice(thingName)
