/*
 * Gson-mapped request body pairing a token with an auth type that defaults to "token".
 */
package com.bravitra.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthBody(
    @Expose
    @SerializedName("token")
    val token: String,

    @Expose
    @SerializedName("auth_type")
    val authType: String = "token"
)
