/*
 * Pairs a slot's recipe id with its status string, as read from JSON by Gson.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Slot(
    @SerializedName("recipe_id")
    @Expose
    val recipeId: String?,

    @SerializedName("status")
    @Expose
    var status: String?
) {
    /**
     * Matches only the exact, case-sensitive text "updating", and a null status gives false.
     */
    val isUpdating: Boolean
        get() = status == "updating"
}
