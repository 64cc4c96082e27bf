/*
 * Gson model for a roaster list response; results is a var, so the list can be replaced after
 * parsing.
 */
package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.Roaster

data class InlineResponseRoasters(
    @Expose @SerializedName("count")
    val count: Int?,

    @Expose @SerializedName("results")
    var results: List<Roaster>
)
