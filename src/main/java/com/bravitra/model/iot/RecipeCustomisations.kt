/*
 * Gson model carrying an optional list of strings under the sliders key.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecipeCustomisations(
        @Expose @SerializedName("sliders") val sliders: List<String>?
)
