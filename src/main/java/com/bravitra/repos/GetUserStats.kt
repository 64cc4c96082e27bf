/*
 * Fetches UserStats from RestClient.iotFunctionsApi rather than the user functions API.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.UserStats
import retrofit2.Response

suspend fun getUserStats(): Response<UserStats> = RestClient.iotFunctionsApi.getUserStats()
