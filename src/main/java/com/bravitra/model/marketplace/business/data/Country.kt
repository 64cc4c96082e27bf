/*
 * Describes a country with a required id, an optional name and an optional state_label, mapped
 * from JSON and made Parcelable.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Country(
    @SerializedName("id")
    @Expose
    val id: String,

    @SerializedName("name")
    @Expose
    val name: String?,

    @SerializedName("state_label")
    @Expose
    val stateLabel: String?
) : Parcelable
