/*
 * Lists beanlist entries as selectable rows, each showing a product image, name, weight option and
 * price, plus a check mark for selected entries. setDataSource stores the list and redraws every
 * row; until it is called the adapter reports zero rows. Each row's holder registers itself as
 * click listener once, in init, and reports the tapped entry and its position to onItemClick. The
 * adapter never changes isSelected itself.
 */
package com.bravitra.spinncoffee.ui.adapter.autoorder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.business.data.Variant
import com.bravitra.model.marketplace.business.data.getWeightOption
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemAutoorderNotificationProductBinding
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import java.math.BigDecimal

class SelectableBeanlistAdapter(
    val onItemClick: (beanlistItemSelectable: BeanlistItemSelectable, position: Int) -> Unit,
) : RecyclerView.Adapter<SelectableBeanlistAdapter.ProductViewHolder>() {
    /**
     * Null until setDataSource is called, so getItemCount returns 0 and nothing binds.
     */
    private var items: List<BeanlistItemSelectable>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ProductViewHolder =
        ListItemAutoorderNotificationProductBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let { ProductViewHolder(it) }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    inner class ProductViewHolder(
        private val binding: ListItemAutoorderNotificationProductBinding,
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * The listener is set once per holder, not once per bind, so onClick looks up the current
         * item by bindingAdapterPosition.
         */
        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(beanlistItemSelectable: BeanlistItemSelectable) {
            // The cast requires each wrapped beanlistItem to be a ProductVariantItem.
            val beanlistItem = beanlistItemSelectable.beanlistItem as ProductVariantItem

            val product: Product? = beanlistItem.product
            val variant: Variant? = beanlistItem.variant

            // Rows lacking either a product or a variant get none of the fields below set.
            if (product != null && variant != null) {
                binding.ivImage.let {
                    it.load(
                        product.imageUrl.withWidthHeight(R.dimen.forty),
                        R.drawable.ic_placeholder_roast,
                        false,
                    )
                }

                binding.tvName.text = product.name

                val weightOption = variant.getWeightOption(product)
                // A null weightOption passes null for both format arguments of variant_size.
                binding.tvDescription.text =
                    itemView.context.getString(
                        R.string.variant_size,
                        weightOption?.weightLabel,
                        weightOption?.weightMeasureLabel,
                    )
                val originalPrice = variant.originalPrice.toPlainString()

                // compareTo ignores scale, so 0 and 0.00 both count as zero, and a null salePrice
                // or promotionPrice sends the row to the discounted branch. Example: salePrice
                // 0.00 and promotionPrice 0 show only originalPrice, with no strike-through.
                if (variant.salePrice?.compareTo(BigDecimal.ZERO) == 0 && variant.promotionPrice?.compareTo(BigDecimal.ZERO) == 0) {
                    binding.tvPrice.show()
                    binding.tvPrice.text =
                        itemView.context.getString(R.string.some_dollars, originalPrice)
                    // Reset so a recycled row does not keep the description set by the discounted
                    // branch.
                    binding.tvPrice.contentDescription = null
                    binding.tvOriginalPrice.hide()
                } else {
                    binding.tvPrice.show()
                    binding.tvPrice.text =
                        itemView.context.getString(R.string.some_dollars, variant.price.toPlainString())
                    binding.tvPrice.contentDescription =
                        itemView.context.getString(R.string.current_price, variant.price.toPlainString())
                    binding.tvOriginalPrice.show()
                    binding.tvOriginalPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    binding.tvOriginalPrice.text =
                        itemView.context.getString(R.string.some_dollars, originalPrice)
                    binding.tvOriginalPrice.contentDescription =
                        itemView.context.getString(R.string.original_price_was, originalPrice)
                }

                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does
                // not shift when the selection changes.
                binding.ivSelected.visibility = if (beanlistItemSelectable.isSelected) View.VISIBLE else View.INVISIBLE
            }
        }

        override fun onClick(v: View) {
            // Skips taps while the holder has no adapter position, such as during a removal or
            // before layout.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            items?.getOrNull(bindingAdapterPosition)?.let {
                onItemClick.invoke(it, bindingAdapterPosition)
            }
        }
    }

    /**
     * Stores the caller's list by reference and rebinds every row; with no diff, rows get no item
     * animations.
     */
    fun setDataSource(dataSource: List<BeanlistItemSelectable>) {
        items = dataSource
        notifyDataSetChanged()
    }
}
