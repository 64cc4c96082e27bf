/*
 * Holds one product variant as Gson reads it from JSON and as it is passed between Android
 * components as a Parcelable. The four raw prices stay private and nullable. The public getters
 * round them for display, while parceling writes the raw values, so a round trip keeps them
 * unrounded.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.math.RoundingMode

data class Variant(

        @SerializedName("active")
        @Expose
        val active: Boolean,

        @SerializedName("option_value_ids")
        @Expose
        val option_value_ids: List<String>?,

        @SerializedName("price")
        @Expose
        private val _price: BigDecimal?,

        @SerializedName("sale_price")
        @Expose
        private val _salePrice: BigDecimal?,

        @SerializedName("promotion_price")
        @Expose
        private val _promotionPrice: BigDecimal?,

        @SerializedName("original_price")
        @Expose
        private val _originalPrice: BigDecimal?,

        @SerializedName("id")
        @Expose
        val id: String?
) : Parcelable {

    /**
     * Rounds to cents half-up, then drops trailing zeros: 12.345 becomes 12.35, 12.50 becomes 12.5
     * and 10.00 becomes 1E+1. A missing price reads as zero, and the three getters below work the
     * same way.
     */
    val price: BigDecimal get() = _price?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    val salePrice: BigDecimal get() = _salePrice?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    val originalPrice: BigDecimal get() = _originalPrice?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    val promotionPrice: BigDecimal get() = _promotionPrice?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other shifts values into the wrong fields.
     */
    constructor(source: Parcel) : this(
    source.readInt() != 0,
    source.createStringArrayList(),
    source.readSerializable() as BigDecimal?,
    source.readSerializable() as BigDecimal?,
    source.readSerializable() as BigDecimal?,
    source.readSerializable() as BigDecimal?,
    source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Stores the boolean as 1 or 0, and the reading constructor treats any nonzero value as
        // true.
        writeInt((if (active) 1 else 0))
        writeStringList(option_value_ids)
        writeSerializable(_price)
        writeSerializable(_salePrice)
        writeSerializable(_promotionPrice)
        writeSerializable(_originalPrice)
        writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Variant> = object : Parcelable.Creator<Variant> {
            override fun createFromParcel(source: Parcel): Variant = Variant(source)
            override fun newArray(size: Int): Array<Variant?> = arrayOfNulls(size)
        }
    }
}
