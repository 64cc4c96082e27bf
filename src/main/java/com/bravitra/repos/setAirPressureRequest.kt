/*
 * Sets air pressure for the device named by thingName, sending strInterval unchanged as a UTF-8
 * JSON request body.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun setAirPressureRequest(thingName: String, strInterval: String) =
    RestClient.iotFunctionsApi.setAirPressure(
        thingName,
        strInterval.toRequestBody("application/json; charset=utf-8".toMediaType())
    )
