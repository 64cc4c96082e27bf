/*
 * Describes a recipe by its JSON keys: slug and parent_name are required non-null strings, while
 * name and the numeric strength, water and order settings may be absent and default to null.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SharedRecipe(
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("slug") val slug: String,
    @Expose @SerializedName("coffee_strength") val coffeeStrength: Double? = null,
    @Expose @SerializedName("water_level") val waterLevel: Double? = null,
    @Expose @SerializedName("water_balance") val waterBalance: Double? = null,
    @Expose @SerializedName("coffee_order") val coffeeOrder: Int? = null,
    @Expose @SerializedName("parent_name") val parentName: String
)
