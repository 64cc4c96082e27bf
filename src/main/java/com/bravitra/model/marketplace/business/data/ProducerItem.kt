/*
 * Holds the id, name and description of one producer, each optional, mapped from JSON by Gson. All
 * three travel through a Parcel as plain strings.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProducerItem(
    @Expose
    @SerializedName("id")
    val id: String?,
    @Expose
    @SerializedName("name")
    val name: String?,
    @Expose
    @SerializedName("description")
    val description: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents() = 0

    /**
     * The order must stay id, name, description, matching the Parcel constructor. Swapping two
     * writes would silently swap those values on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProducerItem> {
            override fun createFromParcel(parcel: Parcel) = ProducerItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ProducerItem>(size)
        }
    }
}
