/*
 * Holds a product parsed from JSON by Gson or built from a Product, and carries it between Android
 * components as a Parcelable. The raw nullable name and prices are stored unchanged. Read-only
 * properties expose the name capitalized and each price rounded to two decimals, defaulting to
 * zero. When built from a Product, weight and measure are filled in afterwards from the default
 * variant's weight option. Rebuilding from a Parcel only works if the private constructor reads
 * fields in exactly the order writeToParcel writes them.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.capitalizeWords
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

data class ProductData(
    @SerializedName("slug") @Expose val slug: String?,
    @SerializedName("name") @Expose val _name: String?,
    @SerializedName("type") @Expose val type: String?,
    @SerializedName("roaster") @Expose val roaster: Roaster?,
    @SerializedName("image") @Expose val image: String?,
    @SerializedName("price") @Expose val _price: BigDecimal?,
    @SerializedName("original_price") @Expose val _originalPrice: BigDecimal?,
    @SerializedName("promotion_price") @Expose val _promotionPrice: BigDecimal?,
    @SerializedName("sale_price") @Expose val _salePrice: BigDecimal?,
    @SerializedName("id") @Expose var id: String?,
    @SerializedName("weight") @Expose var weight: Float?,
    @SerializedName("measure") @Expose var measure: String?
) : Parcelable {

    // Secondary constructor
    constructor(product: Product) : this(
        product.slug,
        product.name,
        product.type,
        product.roaster,
        product.imageUrl,
        product._price,
        // by default those data will be null
        null,
        null,
        null,
        product.id,
        null,
        null
    ) {
        // Without a default variant, or when it yields no weight option, weight and measure stay
        // null just like the three extra prices.
        product.defaultVariant?.let {
            // get the weight option of the default variant
            val option = it.getWeightOption(product)
            weight = option?.shipmentWeight
            measure = option?.measureValue
        }
    }

    val name
        get() = _name?.capitalizeWords()

    /**
     * Rounds half up to two decimals and then drops trailing zeros, so 12.50 reads as 12.5 and
     * 3.456 as 3.46; a null raw price reads as 0 rather than null.
     */
    val price
        get() = _price?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    // we want only two decimals
    val salePrice
        get() =
            this._salePrice?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros()
                ?: BigDecimal.ZERO

    val originalPrice
        get() =
            this._originalPrice?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros()
                ?: BigDecimal.ZERO

    val promotionPrice
        get() =
            this._promotionPrice?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros()
                ?: BigDecimal.ZERO

    // get something like 500
    val weightLabel
        get() = weight.let { if (it != null && it % 1 == 0f) String.format(Locale.US, "%.0f", it) else it?.toString().orEmpty() }

    // get something like g in lower case
    val weightMeasureLabel
        get() = measure?.lowercase(Locale.US).orEmpty()

    /**
     * Strings and Serializable BigDecimals are read in declaration order. For roaster and weight,
     * a leading int of 0 means null, and any other value means the payload follows.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else Roaster.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(_name)
        parcel.writeString(type)
        // Writes 1 followed by the roaster's own fields, or a lone 0 for null, mirroring the flag
        // check in the parcel constructor.
        roaster.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(image)
        // The raw prices are written rather than the rounded getters, so a round trip keeps their
        // original scale.
        parcel.writeSerializable(_price)
        parcel.writeSerializable(_originalPrice)
        parcel.writeSerializable(_promotionPrice)
        parcel.writeSerializable(_salePrice)
        parcel.writeString(id)
        weight.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeFloat(it)
            }
        }
        parcel.writeString(measure)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProductData> {
        override fun createFromParcel(parcel: Parcel): ProductData {
            return ProductData(parcel)
        }

        override fun newArray(size: Int): Array<ProductData?> {
            return arrayOfNulls(size)
        }
    }
}
