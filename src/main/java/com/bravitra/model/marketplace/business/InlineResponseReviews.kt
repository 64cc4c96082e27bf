/*
 * Gson model for a review list response: a nullable "count" and the "results" list of reviews.
 */
package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.Review

data class InlineResponseReviews(
    @Expose @SerializedName("count")
    val count: Int?,

    @Expose @SerializedName("results")
    val results: List<Review>
)
