/*
 * Gson model whose JSON holds one non-null "account_address_id" field for a cart shipment.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateCartShipmentBody(
    @Expose
    @SerializedName("account_address_id")
    val accountAddressId: String
)
