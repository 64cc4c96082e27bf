/*
 * Holds one nullable name read by Gson, with parcel code supplied by @Parcelize.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Feature(
    @Expose @SerializedName("name") val name: String?
) : Parcelable
