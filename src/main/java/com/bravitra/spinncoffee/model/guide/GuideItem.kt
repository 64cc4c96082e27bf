/*
 * Describes one guide step read by Gson; each @SerializedName fixes its JSON key, and hint and the
 * button texts are nullable because they may be absent.
 */
package com.bravitra.spinncoffee.model.guide

import com.google.gson.annotations.SerializedName

data class GuideItem(
    @SerializedName("time")
    val time: Int,

    @SerializedName("text")
    val text: String,

    @SerializedName("hint")
    val hint: String?,

    @SerializedName("button")
    val button: String?,

    @SerializedName("skip_button")
    val skipButton: String?,

    @SerializedName("recipe_button")
    val recipeButton: String?,

    @SerializedName("recipe")
    val recipe: Boolean,

    @SerializedName("hot_alert")
    val hotAlert: Boolean
)
