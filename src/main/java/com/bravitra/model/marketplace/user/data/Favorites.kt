/*
 * Holds favorite product variants that Gson fills from the JSON items array. Since items is a var,
 * the list can be replaced after creation.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.base.ProductVariantItem

data class Favorites(
    @SerializedName("items") @Expose var items: List<ProductVariantItem>
)
