/*
 * Posts a coffee command log event through the IoT functions API whose body carries only the
 * device's thing name, returning the raw response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.CoffeeCommandLogEventBody
import com.bravitra.model.iot.Device
import com.bravitra.model.marketplace.business.Success

import retrofit2.Response

suspend fun logCoffeeCommandRequest(device: Device): Response<Success> {
    val body =
        CoffeeCommandLogEventBody(
            device.thingName,
        )
    return RestClient.iotFunctionsApi.logCoffeeCommand(body)
}
