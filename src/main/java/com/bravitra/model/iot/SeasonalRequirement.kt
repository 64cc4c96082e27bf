/*
 * Holds one seasonal requirement: an image as a resource ID or a string, its text, and optional
 * articleId and extraProductSlug strings. It flattens itself into an Android Parcel, so
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.bravitra.model.iot

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SeasonalRequirement(
    val imgResource: Int? = null,
    @Expose @SerializedName("img") val image: String? = null,
    @Expose @SerializedName("text") val requirement: String,
    val articleId: String? = null,
    val extraProductSlug: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the values in a fixed order; for example, imgResource 7 writes the ints 1 and 7,
     * while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // presence flag, then the value when present
            if (imgResource == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(imgResource)
            }
            writeString(image)
            writeString(requirement)
            writeString(articleId)
            writeString(extraProductSlug)
        }
    }

    companion object CREATOR : Parcelable.Creator<SeasonalRequirement> {
        override fun createFromParcel(parcel: Parcel): SeasonalRequirement {
            // Reads back in write order: the leading int chooses null or the next int, and
            // requirement is asserted non-null to match its non-null field.
            return SeasonalRequirement(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SeasonalRequirement?> {
            return arrayOfNulls(size)
        }
    }
}
