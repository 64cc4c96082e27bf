/*
 * Wraps the "errors" object of a marketplace error response so Gson can parse it.
 */
package com.bravitra.model.marketplace.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.Message

data class MarketplaceError(
    @Expose @SerializedName("errors")
    val errors: Message?
)
