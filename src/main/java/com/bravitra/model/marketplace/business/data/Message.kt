package com.bravitra.model.marketplace.business.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's error object: a message, a code, and the messages of single fields keyed by the
 * field's name (email, password, ...).
 */
data class Message(
    @Expose @SerializedName("message") val message: String?,
    @Expose @SerializedName("code") val code: String?,
    val customErrors: Map<String, Message>? = null
)
