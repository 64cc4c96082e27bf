/*
 * Pairs a product slug with an optional Product, as parsed by Gson; it is not Parcelable.
 */
package com.bravitra.model.marketplace.business.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductWithSlug(
    @SerializedName("product_slug") @Expose val productSlug: String?,
    @SerializedName("product") @Expose val product: Product?
)
