package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the endpoints that only acknowledge a request; nothing reads its fields.
 */
data class Success(
    @Expose @SerializedName("success") val success: Boolean? = null
)
