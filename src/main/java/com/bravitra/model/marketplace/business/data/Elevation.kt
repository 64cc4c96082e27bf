/*
 * Holds a from-to range and its unit as three nullable strings read by Gson, and carries them
 * through Android parcels.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Elevation(
    @Expose @SerializedName("from") val from: String?,
    @Expose @SerializedName("to") val to: String?,
    @Expose @SerializedName("unit") val unit: String?
) : Parcelable {
    /**
     * Reads from, to and unit in the order writeToParcel writes them; the two must change
     * together.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
        parcel.writeString(unit)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Elevation> {
            override fun createFromParcel(parcel: Parcel) = Elevation(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Elevation>(size)
        }
    }
}
