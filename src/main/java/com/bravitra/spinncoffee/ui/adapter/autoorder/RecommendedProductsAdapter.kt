/*
 * Shows recommended products for auto-order, starting with 16 empty placeholder rows that become
 * product cards once setItems supplies data. getItemViewType picks the placeholder or content
 * layout by whether a slot holds null, and onCreateViewHolder and onBindViewHolder follow that
 * choice. setItems diffs the old slots against the new products, replaces the list, then
 * dispatches the changes so the RecyclerView moves from placeholders to cards. Each card's button
 * either adds the product to the beanlist through BeanlistsRepository or, when the in-auto-order
 * icon is showing, calls onViewInAutoorderClick.
 */
package com.bravitra.spinncoffee.ui.adapter.autoorder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.repos.BeanlistsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemProductAutoorderBinding
import com.bravitra.spinncoffee.databinding.ListItemProductPlaceholderAutoorderBinding
import com.bravitra.spinncoffee.ui.fragment.account.autoorder.RecommendedProduct
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.spinncoffee.util.getProductDescription
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import java.math.BigDecimal

class RecommendedProductsAdapter(
    private val onViewInAutoorderClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Starts with placeholder slots until real products are set
    private val items: MutableList<RecommendedProduct?> = MutableList(16) { null }

    companion object {
        /**
         * View types returned by getItemViewType; onCreateViewHolder treats any value other than
         * CONTENT_TYPE as a placeholder.
         */
        private const val PLACEHOLDER_TYPE = 0
        private const val CONTENT_TYPE = 1
    }

    /**
     * Diff used by setItems: items match by product id, so two null placeholder slots count as the
     * same item (null == null), while contents compare with RecommendedProduct equality.
     */
    private class DiffCallback(
        val oldList: List<RecommendedProduct?>,
        var newList: List<RecommendedProduct?>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean = oldList[oldItemPosition]?.product?.id == newList[newItemPosition]?.product?.id

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int,
        ): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * getOrNull makes a position past the end also report PLACEHOLDER_TYPE rather than throw.
     */
    override fun getItemViewType(position: Int): Int =
        if (items.getOrNull(position) == null) PLACEHOLDER_TYPE else CONTENT_TYPE

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        LayoutInflater
            .from(parent.context)
            .let { layoutInflater ->
                if (viewType == CONTENT_TYPE) {
                    ListItemProductAutoorderBinding.inflate(layoutInflater, parent, false).let {
                        RecommendedProductViewHolder(it)
                    }
                } else {
                    ListItemProductPlaceholderAutoorderBinding.inflate(layoutInflater, parent, false).let {
                        PlaceholderViewHolder(it)
                    }
                }
            }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Placeholder rows have nothing to bind; the cast below holds because content positions
        // get a RecommendedProductViewHolder from onCreateViewHolder.
        if (getItemViewType(position) == CONTENT_TYPE) {
            items.getOrNull(position)?.let {
                (holder as RecommendedProductViewHolder).bind(it)
            }
        }
    }

    inner class RecommendedProductViewHolder(
        private val binding: ListItemProductAutoorderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RecommendedProduct) {
            val product = item.product
            binding.ivProductImage.let {
                it.show()
                it.load(
                    product.imageUrl.withWidthHeight(R.dimen.one_hun_fifty),
                    R.drawable.ic_placeholder_roast,
                    false,
                )
            }

            binding.tvProductName.text = product.name

            // Without a default variant, the product's own price is shown alone with no
            // struck-through original.
            val variant = product.defaultVariant
            if (variant != null) {
                // Both discount prices must be exactly zero, and signum ignores scale, so 0.00
                // counts as zero. A null salePrice or promotionPrice makes the safe call yield
                // null, not 0, so the row takes the discounted branch. Example: salePrice 0 and
                // promotionPrice 0 show only originalPrice, with no strike-through.
                if (variant.salePrice?.signum() == 0 && variant.promotionPrice?.signum() == 0) {
                    binding.tvOriginalPrice.hide()
                    binding.tvProductPrice.text =
                        binding.root.context.getString(R.string.some_dollars, variant.originalPrice.toPlainString())
                    // Cleared because a recycled holder may still carry the spoken description set
                    // by the discounted branch.
                    binding.tvProductPrice.contentDescription = null
                } else {
                    // Discounted branch: the current price plus a struck-through original price,
                    // each with its own spoken description.
                    binding.tvProductPrice.text =
                        binding.root.context.getString(R.string.some_dollars, variant.price.toPlainString())
                    binding.tvProductPrice.contentDescription =
                        binding.root.context.getString(R.string.current_price, variant.price.toPlainString())
                    binding.tvOriginalPrice.show()
                    binding.tvOriginalPrice.paintFlags =
                        Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    binding.tvOriginalPrice.text =
                        binding.root.context.getString(R.string.some_dollars, variant.originalPrice.toPlainString())
                    binding.tvOriginalPrice.contentDescription =
                        binding.root.context.getString(R.string.original_price_was, variant.originalPrice.toPlainString())
                }
            } else {
                binding.tvOriginalPrice.hide()
                binding.tvProductPrice.text =
                    binding.root.context.getString(R.string.some_dollars, product.price.toPlainString())
                binding.tvProductPrice.contentDescription = null
            }

            binding.tvProductTastes.text = getProductDescription(itemView.context, product)
            binding.pbProgress.hide()
            // Marks products already in the beanlist; the click handler below reads this icon's
            // visibility to choose its action.
            binding.ivInAutoOrder.showIf(item.inBeanlist)
            binding.btnAutoorder.setOnClickListener {
                // Ignore taps on a holder that no longer has an adapter position.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }

                // A GONE icon means the product is not yet in the list, so the tap adds it; any
                // other visibility opens the auto-order list instead.
                if (binding.ivInAutoOrder.visibility == View.GONE) {
                    it.announceForAccessibility(
                        "${item.product.name} is added to auto-order list, " +
                            "double tap again to open auto-order list",
                    )

                    binding.btnAutoorder.setTextColor(
                        ResourcesCompat.getColor(binding.root.context.resources, android.R.color.white, null),
                    )

                    // The progress bar and the white button text surround the addToBeanlist call,
                    // then the text returns to medium_jungle_green.
                    binding.pbProgress.show()

                    BeanlistsRepository.addToBeanlist(BeanlistItem(product))

                    binding.pbProgress.hide()
                    binding.btnAutoorder.setTextColor(
                        ResourcesCompat.getColor(binding.root.context.resources, R.color.medium_jungle_green, null),
                    )
                } else {
                    onViewInAutoorderClick.invoke()
                }
            }
        }
    }

    inner class PlaceholderViewHolder(
        binding: ListItemProductPlaceholderAutoorderBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * The diff is computed before the list changes because DiffCallback holds a reference to items
     * as its old list; clearing first would make it compare against an empty list. Updates are
     * dispatched only after the new products are in place, so rebinds read the new data.
     */
    fun setItems(products: List<RecommendedProduct>) {
        val result = DiffUtil.calculateDiff(DiffCallback(items, products))
        items.clear()
        items.addAll(products)
        result.dispatchUpdatesTo(this)
    }
}
