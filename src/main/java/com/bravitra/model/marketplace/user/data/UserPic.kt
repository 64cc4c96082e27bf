/*
 * Gson model holding a picture's "url", which may be null.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserPic(
    @Expose
    @SerializedName("url")
    val url: String?
)
