/*
 * Pairs a label with a value for Gson and Parcel transfer. writeToParcel and the parcel
 * constructor both handle label first, then value, and a null in either field comes back as null.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LabelValue(
    @Expose @SerializedName("label") val label: String?,
    @Expose @SerializedName("value") val value: String?
) : Parcelable {
    /**
     * Kotlin evaluates arguments left to right, so the first readString fills label.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LabelValue> {
            override fun createFromParcel(parcel: Parcel) = LabelValue(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LabelValue>(size)
        }
    }
}
