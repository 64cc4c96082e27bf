/*
 * Holds one product, variant and quantity choice that Gson can read and write and that can travel
 * in an Android Parcel. With Gson's Expose handling on, only the ids, quantity and slug are
 * written out, while the full product and variant objects are only read. The variant may be left
 * unset and found later in the product's variant list by its id. Equality depends only on the two
 * ids and the quantity.
 */
package com.bravitra.model.marketplace.base

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Variant
import kotlinx.parcelize.Parcelize

@Parcelize
open class ProductVariantItem(
    @Expose @SerializedName("product_id")
    var productId: String? = null,

    @Expose @SerializedName("variant_id")
    var variantId: String? = null,

    @Expose @SerializedName("quantity")
    var quantity: Int = 1,

    @Expose @SerializedName("product_slug")
    var productSlug: String? = null,

    @Expose(serialize = false) @SerializedName("product")
    var product: Product? = null,

    @Expose(serialize = false) @SerializedName("variant")
    var _variant: Variant? = null
): Parcelable {

    /**
     * Takes the ids and slug from the given objects, so they match the attached product and
     * variant when the item is built.
     */
    constructor(product: Product, variant: Variant, quantity: Int = 1): this(
        product.id,
        variant.id,
        quantity,
        product.slug,
        product,
        variant
    )

    /**
     * Uses the product's default variant; if there is none, both variantId and the variant stay
     * null.
     */
    constructor(product: Product, quantity: Int = 1): this(
        product.id,
        product.defaultVariant?.id,
        quantity,
        product.slug,
        product,
        product.defaultVariant
    )

    /**
     * Builds an item from ids only; the variant getter returns null until a product that holds
     * that variant is set.
     */
    constructor(productId: String?, variantId: String?, quantity: Int, productSlug: String?): this(
        productId,
        variantId,
        quantity,
        productSlug,
        null,
        null
    )

    /**
     * Returns the cached variant, or searches product.variants.results for a variant whose id
     * equals variantId and caches it; if none is found, it returns null and searches again on the
     * next read.
     */
    var variant: Variant?
        get() {
            /* If we have the variantId but not the variant, look for it in the product.variants */
            if (_variant == null && variantId != null) {

                val variant = product?.variants?.results?.find { it.id == variantId }
                if (variant != null)
                    _variant = variant
            }
            return _variant
        }
        set(value) {
            _variant = value
        }

    /**
     * Product, slug and variant objects are ignored: ids "p","v" with quantity 2 are not equal to
     * the same ids with quantity 1.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ProductVariantItem) {
            this.productId == other.productId &&
                    this.variantId == other.variantId &&
                    this.quantity == other.quantity
        } else {
            false
        }
    }

    /**
     * Combines the same three fields as equals, where a null productId or variantId adds 0.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + (variantId?.hashCode() ?: 0)
        result = 31 * result + quantity
        return result
    }
}
