/*
 * Ties a thing name to a product id, with a mutable cup count that starts at zero.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CoffeeMakerProduct(
    @Expose
    @SerializedName("thing_name")
    val thingName: String?,

    @Expose
    @SerializedName("product_id")
    val productId: String,

    @Expose
    @SerializedName("cups")
    var cups: Int = 0
)
