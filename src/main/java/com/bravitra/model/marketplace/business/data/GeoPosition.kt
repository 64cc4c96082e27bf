/*
 * Carries an optional latitude and longitude, read from JSON through Gson and passed between
 * Android components as a Parcelable. The parcel constructor reads lat, then lng, the order in
 * which writeToParcel writes them, and CREATOR hands that constructor to the framework.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeoPosition(
    @Expose @SerializedName("lat") val lat: Double?,
    @Expose @SerializedName("lng") val lng: Double?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as Double?,
        parcel.readValue(Double::class.java.classLoader) as Double?
    )

    /** True when both coordinates are known. */
    fun isNotEmpty() = lat != null && lng != null

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null coordinate null on the way back, so isNotEmpty gives the same
        // answer after the round trip.
        parcel.writeValue(lat)
        parcel.writeValue(lng)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GeoPosition> {
            override fun createFromParcel(parcel: Parcel) = GeoPosition(parcel)
            override fun newArray(size: Int) = arrayOfNulls<GeoPosition>(size)
        }
    }
}
