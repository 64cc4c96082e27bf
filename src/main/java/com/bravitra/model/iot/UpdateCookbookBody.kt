/*
 * Request body for setting a recipe and its brew values on a product slot, serialized by Gson.
 * Every field defaults to null, and Gson leaves null fields out unless it is set to serialize
 * nulls. The coffee order is sent here as an Int rather than the Boolean used in Slider.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateCookbookBody(
    @SerializedName("thing_name")
    @Expose
    val thingName: String? = null,

    @SerializedName("product_id")
    @Expose
    val productId: String? = null,

    @SerializedName("slot")
    @Expose
    val slot: Int? = null,

    @SerializedName("recipe_id")
    @Expose
    val recipeId: String? = null,

    @SerializedName("water_level_float")
    @Expose
    val waterLevel: Double? = null,

    @SerializedName("coffee_strength_float")
    @Expose
    val coffeeStrength: Double? = null,

    @SerializedName("water_balance_float")
    @Expose
    val waterBalance: Double? = null,

    @SerializedName("coffee_order")
    @Expose
    val coffeeOrder: Int? = null
)
