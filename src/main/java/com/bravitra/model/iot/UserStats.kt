/*
 * Gson model holding one servings count read from servings_count.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserStats (
    @Expose
    @SerializedName("servings_count")
    val servingsCount: Int
)
