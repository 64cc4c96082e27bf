/*
 * Renders a read-only list of beanlist products for an auto-order notification, with image, name,
 * weight label and price. A new data source replaces the list reference and refreshes everything,
 * with no diffing. Each row needs both a product and a variant. The price area either shows the
 * original price alone or shows the current price beside a struck-through original.
 */
package com.bravitra.spinncoffee.ui.adapter.autoorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.getWeightOption
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemAutoorderNotificationProductBinding
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.uicore.hide
import com.bravitra.uicore.invisible
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import java.math.BigDecimal

class BeanlistNotificationItemsAdapter :
    RecyclerView.Adapter<BeanlistNotificationItemsAdapter.ProductViewHolder>() {

    /**
     * Null means no data yet, and the adapter reports zero rows in that case.
     */
    private var items: List<BeanlistItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ProductViewHolder(
            ListItemAutoorderNotificationProductBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        items?.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes to that list show
     * up on the next bind.
     */
    fun setDataSource(dataSource: List<BeanlistItem>?) {
        items = dataSource
        notifyDataSetChanged()
    }

    inner class ProductViewHolder(
        private val binding: ListItemAutoorderNotificationProductBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BeanlistItem) {
            // Without both a product and a variant, the row is hidden and nothing is bound.
            val product = item.product ?: run { binding.root.invisible(); return }
            val variant = item.variant ?: run { binding.root.invisible(); return }
            // Recycled holders may have been made invisible by an earlier item, so a valid row
            // must be made visible again.
            binding.root.show()
            binding.ivImage.load(
                url = product.imageUrl.withWidthHeight(R.dimen.forty),
                placeholder = R.drawable.ic_placeholder_roast
            )

            binding.tvName.text = product.name

            // A null weight option leaves both format arguments null, so the size text shows
            // "null" in their place.
            val weightOption = variant.getWeightOption(product)
            binding.tvDescription.text = itemView.context.getString(
                R.string.variant_size,
                weightOption?.weightLabel,
                weightOption?.weightMeasureLabel
            )

            val originalPrice =
                variant.originalPrice.toPlainString()
            // Only exact zeros for both sale and promotion price count as no discount. A null in
            // either one fails its comparison, so salePrice 0 with promotionPrice null still takes
            // the discounted branch.
            if (variant.salePrice?.signum() == 0 && variant.promotionPrice?.signum() == 0) {
                binding.tvPrice.show()
                // Cleared because a recycled holder may still carry the "current price"
                // description from a discounted row.
                binding.tvPrice.contentDescription = null
                binding.tvPrice.text = itemView.context.getString(
                    R.string.some_dollars,
                    originalPrice
                )
                binding.tvOriginalPrice.hide()
            } else {
                binding.tvPrice.show()
                binding.tvPrice.text = itemView.context.getString(
                    R.string.some_dollars,
                    variant.price.toPlainString()
                )
                binding.tvPrice.contentDescription = itemView.context.getString(
                    R.string.current_price,
                    variant.price.toPlainString()
                )
                binding.tvOriginalPrice.show()
                // This assignment replaces the paint flags entirely instead of adding to them.
                binding.tvOriginalPrice.paintFlags =
                    android.graphics.Paint.STRIKE_THRU_TEXT_FLAG or android.graphics.Paint.ANTI_ALIAS_FLAG
                binding.tvOriginalPrice.text = itemView.context.getString(
                    R.string.some_dollars,
                    originalPrice
                )
                binding.tvOriginalPrice.contentDescription = itemView.context.getString(
                    R.string.original_price_was,
                    originalPrice
                )
            }

            // This list has no selection state, so the selection marker is always invisible.
            binding.ivSelected.invisible()
        }
    }
}
