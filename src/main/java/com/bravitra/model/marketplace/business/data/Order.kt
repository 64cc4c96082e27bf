/*
 * Order is an order record filled from JSON by Gson and passed between Android components as a
 * Parcelable. The raw money fields keep whatever precision arrived, while the public money getters
 * round them for display and default to zero. The raw status string is mapped to StatusEnum on
 * each read. writeToParcel and Creator.createFromParcel must handle the fields in exactly the same
 * sequence, including the 0/1 presence flags written before items and shipping.
 */
package com.bravitra.model.marketplace.business.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.user.data.Address
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

data class Order(

    @SerializedName("id")
    @Expose
    val id: String?,
    @SerializedName("date_created")
    @Expose
    val dateCreated: Date?,
    @SerializedName("delivery_date")
    @Expose
    val deliveryDate: Date?,
    @SerializedName("items")
    @Expose
    val items: List<OrderItem>?,
    @SerializedName("number")
    @Expose
    val number: String?,
    @SerializedName("status")
    @Expose
    val status: String?,
    @SerializedName("shipment_total")
    @Expose
    val _shipmentTotal: BigDecimal?,
    @SerializedName("discount_total")
    @Expose
    val _discountTotal: BigDecimal?,
    @SerializedName("account_credit_amount")
    @Expose
    val _accountCreditAmount: BigDecimal?,
    @SerializedName("grand_total")
    @Expose
    val _paymentTotal: BigDecimal?,
    @SerializedName("tax_total")
    @Expose
    val _taxTotal: BigDecimal?,
    @SerializedName("shipping")
    @Expose
    val shipping: Address?,
    @SerializedName("batch_name")
    @Expose
    val batchName: String?
) : Parcelable {

    /**
     * Each constant's title is its display text, returned by toString, and value is the raw API
     * status string it matches; PROCESSING matches "unfulfilled", and OTHER is the fallback with
     * empty strings.
     */
    enum class StatusEnum(private val title: String, val value: String) {
        DELIVERY_PENDING("Delivery Pending", "delivery_pending"),
        PROCESSING("Processing", "unfulfilled"),
        REFUNDED("Refunded", "refunded"),
        DECLINED("Declined", "declined"),
        CANCELED("Canceled", "canceled"),
        SHIPPED("Shipped", "shipped"),
        COMPLETE("Complete", "complete"),
        OPEN("Open", "open"),
        PARTIALLY_SHIPPED("Partially shipped", "partially_shipped"),
        OTHER("", "");

        override fun toString() = title
    }

    /**
     * Rounds to cents with HALF_UP, then drops trailing zeros, so 12.345 becomes 12.35, 10.50
     * becomes 10.5 and 10.00 becomes 1E+1; a null raw value yields BigDecimal.ZERO. The other four
     * money getters below work the same way.
     */
    val shipmentTotal get() = _shipmentTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    val discountTotal get() = _discountTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    val paymentTotal get() = _paymentTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    val taxTotal get() = _taxTotal?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    val accountCreditAmount get() = _accountCreditAmount?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    /**
     * Keeps only items that have a product or productData, and gives an empty list when items is
     * null; canBeCanceled and isContainsOnlyBeans both work on this filtered list.
     */
    val orderItems get() = items?.filter { it.product != null || it.productData != null } ?: emptyList()

    /**
     * True as soon as one kept item is awaiting fulfillment, and false for an order with no kept
     * items.
     */
    val canBeCanceled get() = orderItems.any { it.statusEnum == OrderItem.StatusEnum.AWAITING_FULFILLMENT }

    /**
     * An item passes if either its product type or its productData type equals "standard", so the
     * result is false only when some item has neither; an empty list gives true.
     */
    val isContainsOnlyBeans get() = !orderItems.any { it.product?.type != "standard" && it.productData?.type != "standard" }

    /**
     * Uses an exact, case-sensitive match on the raw string, so "unfulfilled" gives PROCESSING,
     * while null or any unlisted value gives OTHER.
     */
    val statusEnum
        get() = when (status) {
            StatusEnum.DELIVERY_PENDING.value -> StatusEnum.DELIVERY_PENDING
            StatusEnum.PROCESSING.value -> StatusEnum.PROCESSING
            StatusEnum.REFUNDED.value -> StatusEnum.REFUNDED
            StatusEnum.DECLINED.value -> StatusEnum.DECLINED
            StatusEnum.CANCELED.value -> StatusEnum.CANCELED
            StatusEnum.SHIPPED.value -> StatusEnum.SHIPPED
            StatusEnum.COMPLETE.value -> StatusEnum.COMPLETE
            StatusEnum.OPEN.value -> StatusEnum.OPEN
            StatusEnum.PARTIALLY_SHIPPED.value -> StatusEnum.PARTIALLY_SHIPPED
            else -> StatusEnum.OTHER
        }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(dateCreated)
        parcel.writeSerializable(deliveryDate)
        // Writes a presence flag, then the count, then each item, which matches how
        // createFromParcel rebuilds the list.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(number)
        parcel.writeString(status)
        // The raw unrounded values are written, so the copy read back keeps the original
        // precision.
        parcel.writeSerializable(_shipmentTotal)
        parcel.writeSerializable(_discountTotal)
        parcel.writeSerializable(_accountCreditAmount)
        parcel.writeSerializable(_paymentTotal)
        parcel.writeSerializable(_taxTotal)
        if (shipping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shipping.writeToParcel(parcel, flags)
        }
        parcel.writeString(batchName)
    }

    class Creator : Parcelable.Creator<Order> {

        /**
         * Reads fields in the same sequence writeToParcel wrote them; a flag of 0 restores null
         * rather than an empty list or address.
         */
        override fun createFromParcel(parcel: Parcel): Order {
            val id = parcel.readString()
            val dateCreated = parcel.readSerializable() as Date?
            val deliveryDate = parcel.readSerializable() as Date?
            val items = if (parcel.readInt() == 0) null
            else {
                // Calls OrderItem.CREATOR once per counted item, in order, consuming each item's
                // data from the parcel.
                List(parcel.readInt()) { OrderItem.CREATOR.createFromParcel(parcel) }
            }
            val number = parcel.readString()
            val status = parcel.readString()
            val _shipmentTotal = parcel.readSerializable() as BigDecimal?
            val _discountTotal = parcel.readSerializable() as BigDecimal?
            val _accountCreditAmount = parcel.readSerializable() as BigDecimal?
            val _paymentTotal = parcel.readSerializable() as BigDecimal?
            val _taxTotal = parcel.readSerializable() as BigDecimal?
            val shipping = if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel)
            val batchName = parcel.readString()
            return Order(
                id,
                dateCreated,
                deliveryDate,
                items,
                number,
                status,
                _shipmentTotal,
                _discountTotal,
                _accountCreditAmount,
                _paymentTotal,
                _taxTotal,
                shipping,
                batchName
            )
        }

        override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()
    }
}
