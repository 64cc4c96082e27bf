/*
 * Carries one flag, serialized by Gson under the JSON key shared.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShareRecipeBody(@Expose @SerializedName("shared") val shared: Boolean)
