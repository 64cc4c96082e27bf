/*
 * Fetches the coffee backlog from the IoT functions API as a raw Retrofit response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.consumer.CoffeeBacklog

import retrofit2.Response

suspend fun getCoffeeBacklogRequest(): Response<CoffeeBacklog> {
    return RestClient.iotFunctionsApi.getCoffeeBacklog()
}
