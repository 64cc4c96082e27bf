/*
 * Holds three optional Interval ranges and a coffee-order flag, read from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel puts a 1 or 0 presence marker before
 * each Interval, and the private Parcel constructor reads the same fields in the same order, so
 * the two must change together.
 */
package com.bravitra.model.iot

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Slider(
    @SerializedName("coffee_weight")
    @Expose
    val coffeeWeight: Interval?,

    @SerializedName("volume_extraction")
    @Expose
    val volumeExtraction: Interval?,

    @SerializedName("water_balance")
    @Expose
    val waterBalance: Interval?,

    @SerializedName("coffee_order")
    @Expose
    val coffeeOrder: Boolean
) : Parcelable {
    /**
     * A zero marker gives null and reads no Interval data, while any nonzero marker makes
     * Interval's creator read the values that follow it.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it!=0 }?.let { Interval.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it!=0 }?.let { Interval.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it!=0 }?.let { Interval.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When the field is set, run returns the Unit from writeToParcel, so the result is null
        // only when coffeeWeight is null and also then writes the 0 marker.
        coffeeWeight?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        }.also {
            if (it==null) parcel.writeInt(0)
        }
        volumeExtraction?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        }.also {
            if (it==null) parcel.writeInt(0)
        }
        waterBalance?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        }.also {
            if (it==null) parcel.writeInt(0)
        }
        // Written last as 1 or 0, and the constructor reads any nonzero value as true.
        parcel.writeInt(if (coffeeOrder) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Slider> {
        override fun createFromParcel(parcel: Parcel): Slider {
            return Slider(parcel)
        }

        override fun newArray(size: Int): Array<Slider?> {
            return arrayOfNulls(size)
        }
    }

}
