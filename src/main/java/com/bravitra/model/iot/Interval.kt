/*
 * Represents an integer range read from JSON by Gson, with a derived width, and lets Android pass
 * it between components as a Parcelable.
 */
package com.bravitra.model.iot

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Interval(
    @Expose
    @SerializedName("max")
    val max: Int,

    @Expose
    @SerializedName("min")
    val min: Int,
) : Parcelable {
    /**
     * There is no clamping: max 10 and min 4 give 6, and the result is negative when min exceeds
     * max.
     */
    val size: Int get() = max - min

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(max)
        parcel.writeInt(min)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Interval> {
        /**
         * The reads follow the write order (max, then min), which matches the constructor's
         * parameter order; swapping either side would swap the bounds.
         */
        override fun createFromParcel(parcel: Parcel): Interval = Interval(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<Interval?> = arrayOfNulls(size)
    }
}
