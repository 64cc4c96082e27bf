/*
 * Sends an edited Review for reviewId under productId; arguments go to reviewUpdate in the same
 * order.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.data.Review
import retrofit2.Response

suspend fun updateReview(productId: String, reviewId: String, review: Review): Response<Review> {
    return RestClient.userFunctionsApi.reviewUpdate(productId, reviewId, review)
}
