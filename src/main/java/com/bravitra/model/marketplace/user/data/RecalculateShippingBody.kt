/*
 * Gson serializes the items together with the shipping country, state and zip under snake_case
 * keys.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.base.ProductVariantItem

data class RecalculateShippingBody(
        @SerializedName("items")            @Expose        var items: List<ProductVariantItem>,
        @SerializedName("shipping_country")@Expose val shippingCountry: String?,
        @SerializedName("shipping_state")  @Expose val shippingState:   String?,
        @SerializedName("shipping_zip")    @Expose val shippingZip:     String?,
        @SerializedName("is_subscription") @Expose val isSubscription:  Boolean = false,
        @SerializedName("coupon_code")     @Expose val couponCode:      String? = null
)
