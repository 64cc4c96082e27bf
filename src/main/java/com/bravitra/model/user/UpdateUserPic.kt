/*
 * Gson-mapped description of an uploaded picture: its file name, its source string, and two flags
 * marking it as a product image or a roaster logo.
 */
package com.bravitra.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateUserPic(
    @Expose
    @SerializedName("filename")
    val filename: String,
    @Expose
    @SerializedName("isProductImage")
    val isProductImage: Boolean,
    @Expose
    @SerializedName("isRoasterLogo")
    val isRoasterLogo: Boolean,
    @Expose
    @SerializedName("src")
    val src: String,
)
