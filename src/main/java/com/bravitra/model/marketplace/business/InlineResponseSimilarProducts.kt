/*
 * Reads the "products" JSON array into results, so the Kotlin name differs from the JSON key.
 */
package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.ProductWithSlug

data class InlineResponseSimilarProducts(
    @Expose @SerializedName("products")
    val results: List<ProductWithSlug>
)
