/*
 * Submits a Review for the product identified by productId and returns the Response.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.data.Review
import retrofit2.Response

suspend fun sendReview(productId: String, review: Review): Response<Review> {
    return RestClient.userFunctionsApi.reviewPost(productId, review)
}
