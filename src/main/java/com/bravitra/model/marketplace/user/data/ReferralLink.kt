/*
 * Gson model pairing a referral link with its code; either is null when absent.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReferralLink (

    @Expose
    @SerializedName( "link")
    var link: String?,

    @Expose
    @SerializedName( "code")
    var code: String?
)
