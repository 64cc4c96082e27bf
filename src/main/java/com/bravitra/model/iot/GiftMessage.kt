/*
 * Carries a gift message, device thing name and shipment date, mapped from JSON by Gson; only
 * thingName can be reassigned after creation.
 */
package com.bravitra.model.iot

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class GiftMessage(
    @Expose
    @SerializedName("gift_message")
    val giftMessage: String?,

    @Expose
    @SerializedName("thing_name")
    var thingName: String?,

    @Expose
    @SerializedName("shipment_date")
    val shipmentDate: Date?
)
