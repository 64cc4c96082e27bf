/*
 * Holds a cart's shipping price details from the shipping_price_details key, possibly null.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CartShipping(
    @Expose
    @SerializedName("shipping_price_details")
    val shippingPriceDetails: List<ShippingPriceDetail>?
)
