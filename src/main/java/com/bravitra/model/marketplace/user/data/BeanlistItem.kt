/*
 * Represents one product and variant pair in a subscription list, filling the fields it inherits
 * from ProductVariantItem. The secondary constructors give each new item a fresh id from
 * getObjectId and copy the ids and slug from the objects passed in. Quantity starts at 1.
 * Parcelable support writes seven values that CREATOR reads back in the same order.
 */
package com.bravitra.model.marketplace.user.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bravitra.model.getObjectId
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Variant

/**
 * JvmOverloads also gives Java a no-argument constructor. Because id is the only
 * primary-constructor property, the data class equals, hashCode and copy consider only id.
 */
data class BeanlistItem @JvmOverloads constructor(
    @Expose
    @SerializedName("id")
    val id: String? = null
): ProductVariantItem(), Parcelable {

    /**
     * Null arguments are accepted and leave the matching ids and slug null.
     */
    constructor(product: Product?, variant: Variant?): this(getObjectId()){
        this.product = product
        this._variant = variant
        this.productId = product?.id
        this.variantId = variant?.id
        this.productSlug = product?.slug
        this.quantity = 1
    }

    constructor(product: Product?): this(getObjectId()) {
        this.product = product
        // The product's default variant is stored first, so variantId on the next lines comes from
        // that stored variant.
        this._variant = product?.defaultVariant
        this.productId = product?.id
        this.variantId = _variant?.id
        this.productSlug = product?.slug
        this.quantity = 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CREATOR reads the fields back in this order. The two must change together.
        dest.writeString(id)
        dest.writeString(productId)
        dest.writeString(variantId)
        dest.writeInt(quantity)
        dest.writeString(productSlug)
        // Product and variant are written as nested parcelables, and their class loaders are
        // needed when they are read back.
        dest.writeParcelable(product, flags)
        dest.writeParcelable(_variant, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BeanlistItem> = object :
            Parcelable.Creator<BeanlistItem> {
            // Only id goes through the constructor. The remaining fields are assigned in apply in
            // the exact order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel) =
                BeanlistItem(
                    parcel.readString()
                ).apply {
                    productId = parcel.readString()
                    variantId = parcel.readString()
                    quantity = parcel.readInt()
                    productSlug = parcel.readString()
                    product = parcel.readParcelable(Product::class.java.classLoader)
                    _variant = parcel.readParcelable(Variant::class.java.classLoader)
                }

            override fun newArray(size: Int) = arrayOfNulls<BeanlistItem?>(size)
        }
    }
}
