/*
 * Wraps the results list of variants from a response and parcels it as a count followed by each
 * Variant's own fields.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductVariants(
    @SerializedName("results") @Expose val results: List<Variant>
) : Parcelable {
    /**
     * Because results is non-null, no null flag precedes the count, unlike in ProductOptions;
     * reads must mirror writeToParcel exactly.
     */
    private constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { Variant.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(results.size)
        results.forEach { variant -> variant.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductVariants> {
        override fun createFromParcel(parcel: Parcel): ProductVariants {
            return ProductVariants(parcel)
        }

        override fun newArray(size: Int): Array<ProductVariants?> {
            return arrayOfNulls(size)
        }
    }
}
