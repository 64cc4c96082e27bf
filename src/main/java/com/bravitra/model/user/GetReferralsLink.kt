/*
 * Gson request body naming a referral program, defaulting to the coffee-maker referral.
 */
package com.bravitra.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetReferralsLink(
    @Expose
    @SerializedName("referral_program")
    val referralProgram: String = "coffee-maker-referral",
)
