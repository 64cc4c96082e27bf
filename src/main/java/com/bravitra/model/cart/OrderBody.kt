/*
 * Gson-mapped order request naming the cart, which is required, plus an optional card and address.
 */
package com.bravitra.model.cart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderBody(
    @Expose
    @SerializedName("cart_id")
    var cartId: String,

    @Expose
    @SerializedName("card_id")
    var cardId: String?,

    @Expose
    @SerializedName("address_id")
    var addressId: String?
)
