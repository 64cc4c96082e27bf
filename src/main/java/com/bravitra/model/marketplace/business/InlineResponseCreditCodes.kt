/*
 * Gson model for a response whose "results" array holds credit codes, without a count field.
 */
package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.CreditCode

data class InlineResponseCreditCodes(
    @Expose @SerializedName("results")
    val results: List<CreditCode>
)
