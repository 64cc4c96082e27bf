/*
 * Gson model pairing an old and a new push token with a required, non-null status string.
 */
package com.bravitra.model.notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * type and device default to "android", so callers need to pass only the tokens and status.
 */
class PushSubscriptionUpdate(
    @Expose
    @SerializedName("old_token")
    val oldToken: String?,
    @Expose
    @SerializedName("new_token")
    val newToken: String?,
    @Expose
    @SerializedName("status")
    val status: String,
    @Expose
    @SerializedName("type")
    val type: String = "android",
    @Expose
    @SerializedName("device_type")
    val device: String ="android"
)
