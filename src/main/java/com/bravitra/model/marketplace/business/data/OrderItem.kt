/*
 * Holds one order line that Gson fills from JSON and that Android passes between components as a
 * Parcelable. The raw status text is kept as received and only mapped when read: statusEnum maps
 * it to a known state, and status turns that into a display title. The Parcel constructor must
 * read fields in the same order, and with the same presence flags, that writeToParcel writes them,
 * or every later field is read from the wrong bytes.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.base.ProductVariantItem
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * With Gson's Expose filtering on, product_data is read from JSON but left out when an item is
 * serialized, while the other four fields go both ways.
 */
data class OrderItem(
    @Expose
    @SerializedName("status")
    var rawStatus: String?,
    @Expose
    @SerializedName("id")
    val id: String?,
    @Expose(serialize = false)
    @SerializedName("product_data")
    val productData: ProductData?,
    @Expose
    @SerializedName("quantity_total")
    var quantityTotal: Int = 1,
    @Expose
    @SerializedName("shipments")
    val shipments: List<ShipmentTracking>?
) : ProductVariantItem(), Parcelable {
    // Nullable values are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { ProductData.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        if (parcel.readInt() != 0) {
            // The list size is read only after a nonzero presence flag, because writeToParcel
            // writes no size for a null list.
            parcel.readInt().let { size ->
                ArrayList<ShipmentTracking>(size).apply {
                    repeat(size) { add(ShipmentTracking.CREATOR.createFromParcel(parcel)) }
                }
            }
        } else null
    )

    /**
     * Rounds to cents, then drops trailing zeros: 12.345 becomes 12.35 and 12.50 becomes 12.5. A
     * missing product or price gives zero.
     */
    val price: BigDecimal
        get() = productData?.price?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    val originalPrice: BigDecimal
        get() = productData?.originalPrice?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    /**
     * Known states give their title: "shipped" gives "Shipped". Unknown text such as "on_hold" is
     * returned unchanged, and null stays null.
     */
    val status: String?
        get() = if (statusEnum == StatusEnum.OTHER) rawStatus else statusEnum.toString()

    val statusEnum: StatusEnum
        get() {
            // The match is exact and case-sensitive, so "Shipped" or null falls to OTHER.
            return when (rawStatus) {
                "pending" -> StatusEnum.AWAITING_FULFILLMENT
                "unfulfilled" -> StatusEnum.PROCESSING
                "shipped" -> StatusEnum.SHIPPED
                "partially_shipped" -> StatusEnum.PARTIALLY_SHIPPED
                "canceled" -> StatusEnum.CANCELED
                "refunded" -> StatusEnum.REFUNDED
                "declined" -> StatusEnum.DECLINED
                "auto-ordered" -> StatusEnum.AUTOORDER
                else -> StatusEnum.OTHER
            }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawStatus)
        parcel.writeString(id)
        // The flag tells the Parcel constructor whether product data follows, since a null object
        // cannot be written in place.
        if (productData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productData.writeToParcel(parcel, flags)
        }
        parcel.writeInt(quantityTotal)
        if (shipments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many entries to read back.
            parcel.writeInt(shipments.size)
            shipments.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    enum class StatusEnum(private val title: String, val value: String) {
        AWAITING_FULFILLMENT("Awaiting Fulfillment", "pending"),
        PROCESSING("Processing", "unfulfilled"),
        REFUNDED("Refunded", "refunded"),
        DECLINED("Declined", "declined"),
        CANCELED("Canceled", "canceled"),
        SHIPPED("Shipped", "shipped"),
        AUTOORDER("Auto-Ordered", "auto-ordered"),
        PARTIALLY_SHIPPED("Partially shipped", "partially_shipped"),
        OTHER("", "");

        override fun toString(): String {
            return title
        }

        companion object {
            /**
             * Matches the display title, ignoring case, and not the API value. "shipped" finds
             * SHIPPED, but "partially_shipped" is not "Partially shipped" and gives OTHER.
             */
            fun fromString(title: String?): StatusEnum = entries.find { it.title.equals(title, true) } ?: OTHER
        }
    }

    companion object {
        /**
         * Android looks up Parcelable creators through a static CREATOR field, which JvmField
         * exposes.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderItem> {
            override fun createFromParcel(parcel: Parcel) = OrderItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<OrderItem>(size)
        }
    }
}
