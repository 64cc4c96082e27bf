/*
 * Gson model for a product list response, pairing a nullable "count" with the "results" products.
 */
package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.Product

data class InlineResponseProducts(
    @Expose @SerializedName("count")
    val count: Int?,

    @Expose @SerializedName("results")
    val results: List<Product>
)
