/*
 * Wraps a product image's file data for Gson and Parcel transfer. The nested File has no parceling
 * of its own, so Image writes it inline: a 0 or 1 marker for whether there is a file, then url,
 * cover and deprecated, which the parcel constructor reads back in the same order.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A product image; its file says where it is and whether it is the cover or a retired one.
 */
data class Image(
    @Expose @SerializedName("file") val file: File?
) : Parcelable {
    data class File(
        @Expose @SerializedName("url") val url: String?,
        @Expose @SerializedName("cover") val cover: Boolean?,
        @Expose @SerializedName("deprecated") val deprecated: Boolean?
    )

    /**
     * A 0 marker stands for a null file and nothing follows it, so the three reads run only after
     * a 1.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else File(
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        )
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (file == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(file.url)
            // writeValue keeps a null flag distinct from false, so an unknown cover or deprecated
            // state survives the round trip.
            parcel.writeValue(file.cover)
            parcel.writeValue(file.deprecated)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel) = Image(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }
    }
}
