/*
 * Holds a product's origin, read from JSON by Gson and carried in a Parcel. Elevation is the only
 * nested object, so only it needs a presence flag; the two strings are written directly and may be
 * null.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Origin(
    @Expose
    @SerializedName("elevation")
    val elevation: Elevation?,
    @Expose
    @SerializedName("country")
    val country: String?,
    @Expose
    @SerializedName("region_name")
    val regionName: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { Elevation.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A zero flag means no elevation bytes follow. The Parcel constructor reads this flag
        // first and skips the nested read.
        if (elevation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            elevation.writeToParcel(parcel, flags)
        }
        // Country is written before region name, the order in which the Parcel constructor reads
        // them back.
        parcel.writeString(country)
        parcel.writeString(regionName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Origin> {
            override fun createFromParcel(parcel: Parcel) = Origin(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Origin>(size)
        }
    }
}
