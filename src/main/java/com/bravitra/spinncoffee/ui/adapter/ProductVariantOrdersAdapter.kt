/*
 * Renders order or cart lines as rows with an image, name, description, quantity and, in review
 * mode, prices. Each row comes from a ProductVariantItem. Its product decides the image, name and
 * base description. A present variant may replace the description and supplies the prices; without
 * a variant, the product's own price and salePrice are used. The isReview flag set at construction
 * decides for the whole list whether prices are shown at all.
 */
package com.bravitra.spinncoffee.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.getWeightOption
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemCartReviewProductBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import java.math.BigDecimal

class ProductVariantOrdersAdapter(
    private val isReview: Boolean,
    private val items: List<ProductVariantItem>,
) : RecyclerView.Adapter<ProductVariantOrdersAdapter.ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(
            ListItemCartReviewProductBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        items.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inner class so bind can read the adapter's isReview flag.
     */
    inner class ProductViewHolder(
        private val mBinding: ListItemCartReviewProductBinding
    ) : RecyclerView.ViewHolder(mBinding.root) {

        fun bind(item: ProductVariantItem) {
            val product = item.product
            val variant = item.variant

            // A row whose product is null is not bound at all, so a recycled view keeps the
            // previous row's content.
            product?.let {
                // Credit packages get a fixed icon, and their name is built from the price;
                // toPlainString keeps a value such as 25.00 out of exponent notation.
                if (it.type == "credit") {
                    mBinding.ivImage.setImageResource(R.drawable.ic_coffee_secondary300)
                    mBinding.tvName.text = itemView.context.getString(
                        R.string.dollars_spinn_coffee_credits,
                        product.price.toPlainString()
                    )
                    mBinding.tvDescription.text =
                        itemView.context.getString(R.string.credit_package)
                } else {
                    mBinding.ivImage.load(
                        ImageHelper.withWidthHeight(
                            it.imageUrl,
                            R.dimen.forty
                        ), R.drawable.ic_placeholder_roast
                    )
                    mBinding.tvName.text = it.name
                    // Other types have their description cleared so recycled rows show no stale
                    // text; the variant branch below may still overwrite it.
                    if (it.type == "coffee_maker") {
                        mBinding.tvDescription.text =
                            itemView.context.getString(R.string.coffee_maker)
                    } else {
                        mBinding.tvDescription.text = null
                    }
                }
                // A count is shown only for quantities above 1; a quantity of 1 or less hides the
                // view.
                if (item.quantity > 1) {
                    mBinding.tvCount.show()
                    mBinding.tvCount.text =
                        itemView.context.getString(R.string.quantity, item.quantity)
                } else {
                    mBinding.tvCount.hide()
                }
                // With a variant, the description chosen here replaces the one set above. Product
                // types not listed, or a null type, keep the earlier description.
                variant?.let { priceItem ->
                    it.type?.let { productType ->
                        when (productType) {
                            "maintenance" -> {
                                mBinding.tvDescription.text =
                                    itemView.context.getString(R.string.accessory)
                            }

                            "coffee_accessory",
                            "standard",
                            "coffee_companion" -> {
                                // The weight option may be null, and then null labels are passed
                                // into the format string.
                                val weight = priceItem.getWeightOption(product)
                                mBinding.tvDescription.text =
                                    itemView.context.getString(
                                        R.string.variant_size,
                                        weight?.weightLabel,
                                        weight?.weightMeasureLabel
                                    )
                            }

                            "service" -> {
                                mBinding.tvDescription.text =
                                    itemView.context.getString(R.string.service_products)
                            }

                            else -> {}
                        }
                    }
                    if (isReview) {
                        val originalPriceText = priceItem.originalPrice.toPlainString()
                        // The plain price path needs both salePrice and promotionPrice to compare
                        // equal to zero. compareTo ignores scale, so 0.00 counts as zero. If
                        // either is null, the test is false and the discounted layout is used.
                        // Example: both 0 and originalPrice 12.50 shows just "12.50".
                        if (priceItem.salePrice?.compareTo(BigDecimal.ZERO) == 0 &&
                            priceItem.promotionPrice?.compareTo(BigDecimal.ZERO) == 0
                        ) {
                            mBinding.tvPrice.show()
                            mBinding.tvPrice.text = itemView.context.getString(
                                R.string.some_dollars,
                                originalPriceText
                            )
                            // Cleared so a recycled row does not keep an earlier "current price"
                            // description.
                            mBinding.tvPrice.contentDescription = null
                            mBinding.tvOriginalPrice.hide()
                        } else {
                            mBinding.tvPrice.show()
                            mBinding.tvPrice.text = itemView.context.getString(
                                R.string.some_dollars,
                                priceItem.price.toPlainString()
                            )
                            mBinding.tvPrice.contentDescription =
                                itemView.context.getString(
                                    R.string.current_price,
                                    priceItem.price.toPlainString()
                                )
                            mBinding.tvOriginalPrice.show()
                            // Assigning paintFlags replaces all existing flags with strike-through
                            // plus anti-aliasing.
                            mBinding.tvOriginalPrice.paintFlags =
                                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                            mBinding.tvOriginalPrice.text =
                                itemView.context.getString(R.string.some_dollars, originalPriceText)
                            mBinding.tvOriginalPrice.contentDescription =
                                itemView.context.getString(
                                    R.string.original_price_was,
                                    originalPriceText
                                )
                        }
                    } else {
                        // Outside review mode, both price views are hidden whatever the variant
                        // holds.
                        mBinding.tvPrice.hide()
                        mBinding.tvOriginalPrice.hide()
                    }
                } ?: kotlin.run {
                    if (isReview) {
                        mBinding.tvPrice.show()
                        // Only coffee makers with a nonzero salePrice show a discount. Example:
                        // price 200 and salePrice 150 shows "150" as the current price and a
                        // struck-through "200".
                        if (product.type == "coffee_maker" &&
                            product.salePrice.compareTo(BigDecimal.ZERO) != 0
                        ) {
                            mBinding.tvPrice.text = itemView.context.getString(
                                R.string.some_dollars,
                                product.salePrice.toPlainString()
                            )
                            mBinding.tvPrice.contentDescription =
                                mBinding.root.context.getString(
                                    R.string.current_price,
                                    product.salePrice.toPlainString()
                                )
                            mBinding.tvOriginalPrice.show()
                            mBinding.tvOriginalPrice.paintFlags =
                                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                            mBinding.tvOriginalPrice.text = itemView.context.getString(
                                R.string.some_dollars,
                                product.price.toPlainString()
                            )
                            mBinding.tvOriginalPrice.contentDescription =
                                mBinding.root.context.getString(
                                    R.string.original_price_was,
                                    product.price.toPlainString()
                                )
                        } else {
                            // Any other product without a variant shows its price alone, and the
                            // original-price view is hidden.
                            mBinding.tvPrice.text = itemView.context.getString(
                                R.string.some_dollars,
                                product.price.toPlainString()
                            )
                            mBinding.tvPrice.contentDescription = null
                            mBinding.tvOriginalPrice.hide()
                        }
                    } else {
                        // Outside review mode, both price views are hidden, matching the variant
                        // path.
                        mBinding.tvPrice.hide()
                        mBinding.tvOriginalPrice.hide()
                    }
                }
            }
        }
    }
}
