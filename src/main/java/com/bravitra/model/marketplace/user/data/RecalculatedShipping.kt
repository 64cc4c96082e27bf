/*
 * Holds five money totals read by Gson from a JSON response, exposes each one as a non-null
 * BigDecimal rounded to two decimal places, and passes the raw values between Android components
 * as a Parcelable. The parcel constructor must read fields in the same order that writeToParcel
 * writes them.
 */
package com.bravitra.model.marketplace.user.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode

data class RecalculatedShipping (
    @Expose
    @SerializedName("sub_total")
    var _subTotal: BigDecimal?,

    @Expose
    @SerializedName( "shipment_total")
    val _shipmentTotal: BigDecimal?,

    @Expose
    @SerializedName( "grand_total")
    var _grandTotal: BigDecimal?,

    @Expose
    @SerializedName( "tax_total")
    var _taxTotal: BigDecimal?,

    @Expose
    @SerializedName("pay_by_credit_total")
    var _payByCreditTotal: BigDecimal?

) : Parcelable {
    /**
     * Each getter rounds to two places with HALF_UP, then strips trailing zeros, or returns ZERO
     * on null: 12.345 gives 12.35, 12.50 gives 12.5, and 10.00 gives 1E+1.
     */
    val subTotal: BigDecimal
        get() = _subTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO
    val shipmentTotal: BigDecimal
        get() = _shipmentTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO
    val grandTotal: BigDecimal
        get() = _grandTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO
    val taxTotal: BigDecimal
        get() = _taxTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO
    val payByCreditTotal: BigDecimal
        get() = _payByCreditTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    /**
     * Reads the five values in declaration order to mirror writeToParcel, and keeps nulls as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
    )

    /**
     * Writes the raw, unrounded fields, so a round trip keeps the original precision.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(_subTotal)
        parcel.writeSerializable(_shipmentTotal)
        parcel.writeSerializable(_grandTotal)
        parcel.writeSerializable(_taxTotal)
        parcel.writeSerializable(_payByCreditTotal)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR when it rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<RecalculatedShipping> {
        override fun createFromParcel(parcel: Parcel): RecalculatedShipping {
            return RecalculatedShipping(parcel)
        }

        override fun newArray(size: Int): Array<RecalculatedShipping?> {
            return arrayOfNulls(size)
        }
    }
}
