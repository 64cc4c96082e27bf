/*
 * Holds optional country and state lists read from JSON and made Parcelable via kotlinx.parcelize,
 * so they can travel between Android components.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AppSettings(
    @SerializedName("countries")
    @Expose
    val countries: List<Country>?,
    @SerializedName("states")
    @Expose
    val states: List<State>?
) : Parcelable {
    /**
     * Each entry's value repeats the JSON key of the matching property.
     */
    enum class Fields(val value: String) {
        COUNTRIES("countries"),
        STATES("states")
    }
}
