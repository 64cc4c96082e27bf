/*
 * Describes one named product option and its list of values, parsed by Gson and passed between
 * components as a Parcelable. The type property maps the option name onto a Type case and falls
 * back to UNKNOWN. Values are written as a null flag, then a count, then each OptionValue, and the
 * private constructor reads them back in that same sequence.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductOptions(
    @SerializedName("name") @Expose val name: String?,
    @SerializedName("values") @Expose val values: List<OptionValue>?
) : Parcelable {
    enum class Type(val value: String) {
        GRIND("grinds"),
        WEIGHT("weight"),
        PLAN("plane_type"),
        UNKNOWN("");

        companion object {
            /**
             * The comparison ignores case, so "Grinds" gives GRIND. A null or unmatched name finds
             * no case and gives UNKNOWN.
             */
            fun getEnum(value: String?): Type {
                return values().firstOrNull {
                    it.value.equals(
                        value,
                        ignoreCase = true
                    )
                } ?: UNKNOWN
            }
        }
    }

    val type
        get() = Type.getEnum(name)

    /**
     * List(n) first reads the count and then calls createFromParcel once per element, so the flag,
     * count and items must stay in writeToParcel's order.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { OptionValue.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        values.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { optionValue -> optionValue.writeToParcel(parcel, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductOptions> {
        override fun createFromParcel(parcel: Parcel): ProductOptions {
            return ProductOptions(parcel)
        }

        override fun newArray(size: Int): Array<ProductOptions?> {
            return arrayOfNulls(size)
        }
    }
}
