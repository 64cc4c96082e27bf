/*
 * Holds optional cup sizes, release notes and required seasonal items, read from JSON by Gson and
 * passed as a Parcelable. Each nullable double and the list get a 1 or 0 presence marker, while
 * the notes go through writeString, which records null itself. The constructor reads in the write
 * order: millilitres, ounces, notes, list.
 */
package com.bravitra.model.iot

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SpecialParams(
    @Expose
    @SerializedName("cup_size_ml")
    val cupSizeMl: Double? = null,

    @Expose
    @SerializedName("cup_size_oz")
    val cupSizeOz: Double? = null,

    @Expose
    @SerializedName("release_notes")
    val releaseNotes: String? = null,

    @SerializedName("required_items")
    @Expose
    val requiredItems: List<SeasonalRequirement>?
): Parcelable {
    /**
     * For each cup size, a zero marker gives null, and otherwise the double that follows is read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readDouble() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run {
            mutableListOf<SeasonalRequirement>().apply {
                // After the list marker comes an item count. For example, marker 1 and count 2
                // read two items, while an empty list comes back empty rather than null.
                val size = parcel.readInt()
                repeat(size) {
                    // Each item is built by SeasonalRequirement's own creator, which must consume
                    // exactly what its writeToParcel wrote.
                    add(parcel.run { SeasonalRequirement.CREATOR.createFromParcel(parcel) })
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        cupSizeMl?.run {
            parcel.writeInt(1)
            // The block returns Unit, so the following also only sees null when cupSizeMl itself
            // is null.
            parcel.writeDouble(cupSizeMl)
        }.also {
            if (it == null) parcel.writeInt(0)
        }
        cupSizeOz?.run {
            parcel.writeInt(1)
            parcel.writeDouble(cupSizeOz)
        }.also {
            if (it == null) parcel.writeInt(0)
        }
        parcel.writeString(releaseNotes)
        requiredItems?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            // The count is written before the items so the reader knows how many creator calls to
            // make.
            forEach { it.writeToParcel(parcel, flags) }
        } .also {
            if (it == null) parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpecialParams> {
        override fun createFromParcel(parcel: Parcel): SpecialParams {
            return SpecialParams(parcel)
        }

        override fun newArray(size: Int): Array<SpecialParams?> {
            return arrayOfNulls(size)
        }
    }
}
