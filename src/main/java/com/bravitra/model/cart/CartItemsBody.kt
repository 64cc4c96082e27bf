/*
 * Gson-mapped cart update body: a list of product variant items plus optional promo code, coupon
 * ID and coupon code.
 */
package com.bravitra.model.cart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.marketplace.base.ProductVariantItem

class CartItemsBody constructor(items: List<ProductVariantItem>) {

    @Expose
    @SerializedName("promocode_id")
    var promoCodeId: String?

    @Expose
    @SerializedName("coupon_id")
    var couponId: String?

    @Expose
    @SerializedName("coupon_code")
    var couponCode: String?

    @Expose
    @SerializedName("items")
    var items: List<ProductVariantItem> = items

    /**
     * The three discount fields have no initializer, so this block must assign them; with Gson's
     * default settings the nulls are left out of the JSON.
     */
    init {
        couponId = null
        promoCodeId = null
        couponCode = null
    }

}
