/*
 * Gson model holding one nullable label read from the JSON key "label".
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShippingPriceDetail(
    @Expose
    @SerializedName( "label")
    val label: String?
)
