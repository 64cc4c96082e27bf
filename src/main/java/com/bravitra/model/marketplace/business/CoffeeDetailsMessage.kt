/*
 * Gson model for a coffee recognition result; is_decaf maps to a non-null Boolean, while every
 * other field may be null.
 */
package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CoffeeDetailsMessage(
    @Expose @SerializedName("recognition_id")
    val recognitionId: String?,

    @Expose @SerializedName("amount")
    val amount: String?,

    @Expose @SerializedName("is_decaf")
    val isDecaf: Boolean,

    @Expose @SerializedName("origin")
    val origin: String?,

    @Expose @SerializedName("roast_name")
    val roastName: String?,

    @Expose @SerializedName("roast_type")
    val roastType: String?,

    @Expose @SerializedName("roaster_name")
    val roasterName: String?
)
