/*
 * Holds a coffee subscription's items together with its bag count, delivery interval, next order
 * date and active flag, mapped to JSON through Gson's Expose and SerializedName annotations. Both
 * the item and the price methods build the next order by cycling through the items until the bag
 * count is filled. The price method then adds each variant's price and a shipping-like flat rate
 * per roaster. The contains method checks whether a product, and optionally a variant, is already
 * listed. The factory builds an inactive one-bag list flagged as changed.
 */
package com.bravitra.model.marketplace.user.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.enums.SubscriptionIntervalEnum
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Variant
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

data class Beanlist(
    @Expose
    @SerializedName("id")
    var id: String? = null,

    @Expose
    @SerializedName("bags_count")
    var bagsCount: Int? = 1,

    @Expose
    @SerializedName("shuffle")
    var shuffle: Boolean = false,

    @Expose
    @SerializedName("next_order_date")
    var nextOrderDate: Date? = null,

    @Expose
    @SerializedName("active")
    var active: Boolean = false,

    @Expose
    @SerializedName("interval")
    var interval: SubscriptionIntervalEnum? = SubscriptionIntervalEnum.WEEKLY,

    @Expose
    @SerializedName("interval_count")
    var intervalCount: Int? = 1,

    @Expose
    @SerializedName("items")
    var items: List<BeanlistItem>,

    @Expose(serialize = false)
    @SerializedName("changed")
    var isChanged: Boolean = false
) {
    // Items are repeated in order until the requested number of bags is filled
    fun getNextOrderItems(): List<BeanlistItem> = if(items.isEmpty()) {
        // This guard is required: with empty items the flattened endless sequence never yields an
        // element, so take would never finish.
        emptyList()
    } else {
        // generateSequence repeats the same list forever, and take bounds it, so items [A, B] with
        // bagsCount 3 give A, B, A. A null count means 1 and zero means an empty list, while a
        // negative count makes take throw IllegalArgumentException.
        generateSequence{ items }
            .flatten()
            .take(bagsCount ?: 1)
            .toList()
    }

    /**
     * A non-null argument prices a different bag count than the stored one, and null falls back to
     * the stored count and then to 1.
     */
    fun getNextOrderPrice(bagsCount: Int? = null): BigDecimal {
        var price = BigDecimal.ZERO
        // Counts bags per roaster slug, so products with no roaster or no slug all share the null
        // key.
        val groups = hashMapOf<String?, Int>()

        val nextItems: List<BeanlistItem> = if(items.isEmpty()) {
            emptyList()
        } else {
            generateSequence{ items }
                .flatten()
                .take(bagsCount ?: this.bagsCount ?: 1)
                .toList()
        }

        nextItems.forEach {
            val product = it.product
            val variant = it.variant
            // Items missing a product or variant add neither price nor a roaster count.
            if(product != null && variant != null) {
                // When both sale and promotion prices are zero the original price is charged.
                // Otherwise price is used, so a variant with salePrice 8 is charged variant.price.
                price = price.add(
                    if (variant.salePrice.signum() == 0
                        &&
                        variant.promotionPrice.signum() == 0
                    ) variant.originalPrice else variant.price)

                if (groups.containsKey(product.roaster?.slug)) {
                    groups[product.roaster?.slug]?.let { count ->
                        groups[product.roaster?.slug] = count.plus(1)
                    }
                } else {
                    groups[product.roaster?.slug] = 1
                }
            }
        }


        // Per roaster: a base of 5 plus 1 for every bag beyond the second
        var flatRate = BigDecimal.ZERO
        groups.entries.forEach { (_, count) ->
            val additionalItems = (count - 2).coerceAtLeast(0)
            // For example, one roaster with 4 bags adds 5 + 2 = 7, and a second roaster with 1 bag
            // adds 5, for 12 in total.
            flatRate = flatRate.add(BigDecimal(5 + additionalItems))
        }

        // HALF_UP turns 12.345 into 12.35, and stripTrailingZeros turns 17.50 into 17.5 and 20.00
        // into the scientific form 2E+1.
        return price.add(flatRate).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
    }

    fun contains(product: Product, variant: Variant? = null) =
        items.any{
            // A null variant matches any variant of the product, and matching uses ids only.
            it.productId == product.id && ( variant == null || it.variantId == variant.id )
        }

    companion object {
        /**
         * The id stays null, and interval and intervalCount keep their defaults of WEEKLY and 1.
         */
        fun newBeanlist(items: List<BeanlistItem>): Beanlist = Beanlist(
            bagsCount = 1,
            shuffle = false,
            active = false,
            items = items,
            isChanged = true
        )
    }
}
