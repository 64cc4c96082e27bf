/*
 * Holds a single non-nullable code string mapped from the JSON key code.
 */
package com.bravitra.model.marketplace.business.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Code(
    @SerializedName("code")
    @Expose
    val code: String
)
