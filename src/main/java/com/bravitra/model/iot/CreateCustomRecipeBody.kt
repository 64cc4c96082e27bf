/*
 * JSON body for creating a custom recipe. It carries coffee strength and water level as doubles,
 * an optional water balance, the recipe slug, a thing name, an editable name and an optional
 * coffee order.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateCustomRecipeBody(
    @Expose
    @SerializedName("coffee_strength_float")
    val coffeeStrength: Double,

    @Expose
    @SerializedName("water_level_float")
    val waterLevel: Double,

    @Expose
    @SerializedName("water_balance_float")
    val waterBalance: Double?,

    @Expose
    @SerializedName("thing_name")
    val thingName: String?,

    @Expose
    @SerializedName("recipe_slug")
    val recipeSlug: String,

    @Expose
    @SerializedName("name")
    var name: String?,

    @Expose
    @SerializedName("coffee_order")
    val coffeeOrder : Int?
)
