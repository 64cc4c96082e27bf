/*
 * Gson model for a push token subscription; type and device default to "android" and thingName
 * defaults to null.
 */
package com.bravitra.model.notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * token and thingName are var, so they can be set after construction.
 */
class PushSubscription(
    @Expose
    @SerializedName("token")
    var token: String?,
    @Expose
    @SerializedName("type")
    val type: String = "android",
    @Expose
    @SerializedName("status")
    val status: String?,
    @Expose
    @SerializedName("device_type")
    val device: String = "android",
    @Expose
    @SerializedName("thing_name")
    var thingName: String? = null
)
