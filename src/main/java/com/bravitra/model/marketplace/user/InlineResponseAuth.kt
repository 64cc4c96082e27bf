package com.bravitra.model.marketplace.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.user.data.Token

/**
 * Represents an inline server response for backend authentication
 */
data class InlineResponseAuth(
        @SerializedName("account")
        @Expose
        val account: User?,

        @SerializedName("token")
        @Expose
        val token: Token?
)
