/*
 * Deletes one coffee backlog item by id through the IoT functions API, returning the raw response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.Success

import retrofit2.Response

suspend fun deleteCoffeeBacklogItemRequest(itemId: String): Response<Success> {
    return RestClient.iotFunctionsApi.deleteCoffeeBacklogItem(itemId)
}
