package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Marketplace option value payload.
 *
 * @property id Option value identifier.
 * @property name Option value name.
 * @property shipmentWeight Shipment weight.
 * @property measureValue Measure value.
 * @property primary Whether this value is primary.
 */
data class OptionValue(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("shipment_weight") val shipmentWeight: Float?,
    @Expose @SerializedName("measure") val measureValue: String?,
    @Expose @SerializedName("primary") val primary: Boolean
) : Parcelable {

    /** Weight measure label normalized to lowercase. */
    val weightMeasureLabel: String
        get() = measureValue?.lowercase(Locale.US) ?: ""

    /** Weight label without unnecessary decimal places when value is integer. */
    val weightLabel: String
        get() {
            val weight = shipmentWeight ?: return ""
            // Whole-number weights drop the decimal part, so 2.0 prints as "2" while 2.5 keeps
            // "2.5".
            return if (weight % 1 == 0f) {
                String.format(Locale.US, "%.0f", weight)
            } else {
                weight.toString()
            }
        }

    /**
     * Fields are written in the exact order createFromParcel reads them, so any change here must
     * be mirrored in CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // A float slot cannot hold null, so a presence flag (0 absent, 1 present) is written first
        // and the float follows only when the flag is 1.
        if (shipmentWeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(shipmentWeight)
        }
        parcel.writeString(measureValue)
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (primary) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionValue> = object : Parcelable.Creator<OptionValue> {
            override fun createFromParcel(source: Parcel): OptionValue = OptionValue(
                id = source.readString(),
                name = source.readString(),
                shipmentWeight = source.readInt().let { flag ->
                    if (flag == 0) null else source.readFloat()
                },
                measureValue = source.readString(),
                primary = source.readInt() != 0
            )

            override fun newArray(size: Int): Array<OptionValue?> = arrayOfNulls(size)
        }
    }
}
