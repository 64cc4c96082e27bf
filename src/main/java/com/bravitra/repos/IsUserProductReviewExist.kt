/*
 * Forwards the product id to the user API's reviews GET call and returns that call's result; it
 * must run inside a coroutine.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient

suspend fun isUserProductReviewExist(productId: String) =
    RestClient.userFunctionsApi.userReviewsGet(productId)
