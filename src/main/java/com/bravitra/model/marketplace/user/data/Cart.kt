/*
 * Models a shopping cart read by Gson from snake_case JSON keys: line items, codes, shipping data
 * and money totals. The derived flags scan the items and return on the first match. Totals are
 * stored raw and rounded on each read, and the payment flags compare those rounded values.
 * createBody packs the items and codes into a request body, and callers may override the promo
 * code or coupon.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.cart.CartItemsBody
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.CreditCode
import com.bravitra.model.marketplace.business.data.Message
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.PromoCode
import com.bravitra.model.marketplace.business.data.Variant
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

data class Cart(
    @Expose
    @SerializedName("id")
    val id: String?,
    @Expose
    @SerializedName("status")
    val status: String?,
    @Expose
    @SerializedName("promocode_id")
    val promoCodeId: String?,
    @Expose
    @SerializedName("promocode")
    val promoCode: CreditCode?,
    @Expose
    @SerializedName("coupon")
    val coupon: PromoCode?,
    @Expose
    @SerializedName("billing_errors")
    val billingErrors: Message?,
    @Expose
    @SerializedName("date_updated")
    val dateUpdated: Date?,
    @Expose
    @SerializedName("items")
    var items: List<ProductVariantItem>,
    @Expose
    @SerializedName("shipping")
    val shipping: CartShipping?,

    @Expose
    @SerializedName("isNeedUpdate")
    var isNeedUpdate: Boolean = false
) {
    companion object {
        /**
         * Every nullable field is null and items is an empty list, while isNeedUpdate and all
         * totals keep their false or zero defaults.
         */
        fun emptyCart(): Cart {
            return Cart(null, null, null, null, null, null, null, arrayListOf(), null)
        }

        // Compatible when the compatibility sets of all products share at least one entry
        fun Cart?.isCompatible(vararg itemsToAdd: Product?): Boolean {
            // A null cart is always compatible. Otherwise cart products and the products to add
            // are checked together, and a null product yields an empty set, which makes the result
            // false. Example: sets {a, b} and {b, c} intersect to {b}, giving true.
            val items =
                this?.items?.map { it.product } ?: return true
            val compatibilities =
                (items + itemsToAdd.toList()).map { it?.compatibilities.orEmpty() }
            val intersection = compatibilities.reduce { acc, t ->
                acc.intersect(t)
            }
            return intersection.isNotEmpty()
        }
    }

    /**
     * Each total getter rounds the stored value to two places half-up and drops trailing zeros, so
     * 12.345 reads as 12.35 and 10.50 as 10.5; the backing field keeps the unrounded value.
     */
    @Expose
    @SerializedName("sub_total")
    var subTotal: BigDecimal = BigDecimal.ZERO
        get() = field.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    @Expose
    @SerializedName("discount_total")
    var discountTotal: BigDecimal = BigDecimal.ZERO
        get() = field.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    @Expose
    @SerializedName("shipment_total")
    var shipmentTotal: BigDecimal = BigDecimal.ZERO
        get() = field.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    @Expose
    @SerializedName("grand_total")
    var grandTotal: BigDecimal = BigDecimal.ZERO
        get() = field.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    @Expose
    @SerializedName("tax_total")
    var taxTotal: BigDecimal = BigDecimal.ZERO
        get() = field.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    @Expose
    @SerializedName("pay_by_credit_total")
    var payByCreditTotal: BigDecimal = BigDecimal.ZERO
        get() = field.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO

    /**
     * Compares the rounded totals, so credits exactly equal to the grand total count as full
     * payment.
     */
    val isOrderFullPaidWithCredits: Boolean
        get() = payByCreditTotal >= grandTotal

    val isActive: Boolean
        get() = status == "active"

    val isConverted: Boolean
        get() = status == "converted"

    val isOnlyUSAShipping: Boolean
        get() {
            items.forEach {
                // A maintenance product counts only when it is an accessory, while any of the four
                // listed types counts on its own.
                if (it.product?.type == "maintenance" && it.product?.isAccessory == true) return true
                if (listOf(
                        "standard",
                        "coffee_companion",
                        "coffee_accessory",
                        "coffee_maker"
                    ).contains(it.product?.type)
                ) return true
            }
            return false
        }

    val isContainsSpinnProducts: Boolean
        get() {
            items.forEach {
                if (listOf(
                        "maintenance",
                        "coffee_maker"
                    ).contains(it.product?.type)
                ) return true
            }
            return false
        }

    val isShippingRequired: Boolean
        get() {
            items.forEach {
                if (listOf(
                        "standard",
                        "coffee_companion",
                        "coffee_accessory",
                        "maintenance",
                        "coffee_maker",
                    ).contains(it.product?.type)
                ) return true
            }
            return false
        }

    val isPaymentRequired: Boolean
        get() {
            items.forEach {
                // Any credit item requires payment even when credits cover the order. Otherwise a
                // grand total of 20 with 20 in credits needs no payment.
                if (it.product?.type == "credit") return true
            }

            return !isOrderFullPaidWithCredits
        }

    fun getCodeApplied() = coupon?.id != null || promoCode?.id != null

    fun indexOf(o: ProductVariantItem?): Int {
        // Items match on both product id and variant id, and the first match wins; a null argument
        // matches an item whose two ids are both null.
        items.forEachIndexed { index, it ->
            if (it.productId == o?.productId && it.variantId == o?.variantId) {
                return index
            }
        }
        return -1
    }

    fun contains(product: Product, variant: Variant? = null): Boolean {
        items.forEachIndexed { index, it ->
            if (it.productId == product.id && it.variantId == variant?.id) {
                return true
            }
        }
        return false
    }

    fun createBody(
        promoCodeId: String? = null, couponId: String? = null, couponCode: String? = null
    ): CartItemsBody {
        val body = CartItemsBody(items)
        // A passed promo code id overrides the cart's own, and a missing one becomes an empty
        // string.
        body.promoCodeId = promoCodeId ?: this.promoCodeId.orEmpty()

        // With no coupon id given, the cart's coupon supplies the id (empty when absent) and its
        // name as the code; otherwise the given id and code are used as a pair.
        if (couponId == null) {
            body.couponId = coupon?.id.orEmpty()
            body.couponCode = coupon?.name
        } else {
            body.couponId = couponId
            body.couponCode = couponCode
        }
        return body
    }
}
