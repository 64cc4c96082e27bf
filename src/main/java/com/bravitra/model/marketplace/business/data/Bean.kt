/*
 * Describes a bean as an optional type string plus an organic flag, mapped from JSON and made
 * Parcelable.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * isOrganic is non-nullable, unlike type.
 */
@Parcelize
data class Bean(
    @SerializedName("type")
    @Expose
    val type: String?,
    @SerializedName("is_organic")
    @Expose
    val isOrganic: Boolean
) : Parcelable
