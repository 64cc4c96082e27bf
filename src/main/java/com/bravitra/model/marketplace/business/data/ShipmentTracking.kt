/*
 * Holds a shipment's tracking link and code, which Gson fills from JSON and which pass between
 * components as a Parcelable.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShipmentTracking(
    @Expose
    @SerializedName("tracking_link")
    val trackingLink: String?,
    @Expose
    @SerializedName("tracking_code")
    val trackingCode: String?

) : Parcelable {

    /**
     * The link is written before the code, and createFromParcel reads them in that order, so
     * swapping either side swaps the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackingLink)
        parcel.writeString(trackingCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentTracking> =
            object : Parcelable.Creator<ShipmentTracking> {
                override fun createFromParcel(parcel: Parcel): ShipmentTracking {
                    return ShipmentTracking(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ShipmentTracking?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
