/*
 * Carries the server's isAccountFB flag, which tells whether the account was registered through
 * Facebook.
 */
package com.bravitra.model.marketplace.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InlineResponseIsFacebookAccount(
        @SerializedName("isAccountFB")
        @Expose
        val isRegisteredViaFacebook: Boolean
)
