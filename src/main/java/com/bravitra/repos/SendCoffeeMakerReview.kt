/*
 * Submits a Review via the one-argument reviewPost call, with no product id, unlike sendReview.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.data.Review
import retrofit2.Response

suspend fun sendCoffeeMakerReview(review: Review): Response<Review> {
    return RestClient.userFunctionsApi.reviewPost(review)
}
