/*
 * Gson-mapped login request with a required email and a nullable password.
 */
package com.bravitra.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginBody(
    @Expose
    @SerializedName("email")
    val email: String,

    @Expose
    @SerializedName("password")
    val password: String?
)
