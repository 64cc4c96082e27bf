/*
 * Shows cart lines in a RecyclerView, one row per ProductVariantItem. setDataSource stores the
 * list and the device-linked flag together, then rebinds every row. onBindViewHolder hands the
 * item at each position to the holder's bind, which fills the row according to the product type,
 * whether a variant is present, and the prices. The minus and plus buttons change the item's
 * quantity directly on that same object and then report it through the update or remove callback.
 */
package com.bravitra.spinncoffee.ui.adapter.cart

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.base.ProductVariantItem
import com.bravitra.model.marketplace.business.data.getWeightOption
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemCartProductLineBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show

/**
 * The three callbacks are the only way a row reports user actions to its owner. Each callback
 * receives the same item object that is held in the list, not a copy.
 */
class CartItemsAdapter(
    val onItemClick: (ProductVariantItem) -> Unit,
    val onItemUpdate: (ProductVariantItem) -> Unit,
    val onItemRemove: (ProductVariantItem) -> Unit,
) : RecyclerView.Adapter<CartItemsAdapter.ProductLineViewHolder>() {

    /**
     * Stays null until setDataSource is called, and getItemCount then reports 0. A null list and
     * an empty list both show no rows.
     */
    private var items: List<ProductVariantItem>? = null
    /**
     * Only read inside bind, so a new value has effect only when rows are rebound. That is why
     * setDataSource sets it together with the list before refreshing.
     */
    private var isDeviceLinked: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductLineViewHolder =
        ProductLineViewHolder(
            ListItemCartProductLineBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

    override fun onBindViewHolder(h: ProductLineViewHolder, position: Int) {
        // An out-of-range position or a null list binds nothing, and the recycled view keeps
        // whatever it showed before.
        items?.getOrNull(position)?.let { h.bind(it) }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    fun setDataSource(items: List<ProductVariantItem>?, isDeviceLinked: Boolean) {
        this.items = items
        this.isDeviceLinked = isDeviceLinked
        // A full refresh is used because a change to isDeviceLinked can alter the warning on every
        // row, not only on rows whose items changed.
        notifyDataSetChanged()
    }

    /**
     * Declared inner so that bind can read isDeviceLinked and call the adapter's three callbacks.
     */
    inner class ProductLineViewHolder(val binding: ListItemCartProductLineBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the visible number and a spoken plural label. For example, quantity 3 selects the
         * items_count plural form for 3 and formats 3 into it.
         */
        private fun setQuantity(quantity: Int) {
            binding.tvQuantity.contentDescription =
                binding.root.resources.getQuantityString(
                    R.plurals.items_count,
                    quantity,
                    quantity
                )
            binding.tvQuantity.text = quantity.toString()
        }

        /**
         * When item.product is null nothing is set at all, so every view keeps the state of the
         * item it last showed.
         */
        fun bind(item: ProductVariantItem) {
            val prod = item.product
            val variant = item.variant
            if (prod != null) {
                // Views are recycled, so each branch sets the image click, the description and the
                // enabled state and alpha of the quantity controls. This keeps a row reused from
                // another product type from carrying over old state.
                when (prod.type) {
                    "credit" -> {
                        binding.ivImage.setImageResource(R.drawable.ic_coffee_secondary300)
                        binding.ivImage.setOnClickListener(null)
                        // For a credit package the title is built from the product price, not from
                        // the product name.
                        binding.tvName.text =
                            itemView.context.getString(
                                R.string.dollars_spinn_coffee_credits,
                                prod.price.toPlainString()
                            )
                        binding.tvDescription.text =
                            itemView.context.getString(R.string.credit_package)
                        binding.llQuantity.alpha = 1.0f
                        binding.ibMinus.isEnabled = true
                        binding.ibPlus.isEnabled = true
                    }

                    "service" -> {
                        binding.ivImage.load(
                            ImageHelper.withWidthHeight(prod.imageUrl, R.dimen.forty),
                            R.drawable.ic_placeholder_roast
                        )
                        binding.tvName.text = prod.name
                        binding.tvDescription.text =
                            itemView.context.getString(R.string.service_products)
                        binding.ivImage.setOnClickListener(null)
                        // Service rows dim the quantity block and disable both buttons, so
                        // quantity cannot be changed for services here.
                        binding.llQuantity.alpha = 0.3f
                        binding.ibMinus.isEnabled = false
                        binding.ibPlus.isEnabled = false
                    }

                    else -> {
                        binding.ivImage.load(
                            ImageHelper.withWidthHeight(prod.imageUrl, R.dimen.forty),
                            R.drawable.ic_placeholder_roast
                        )
                        binding.ivImage.setOnClickListener { onItemClick(item) }
                        binding.tvName.text = prod.name
                        binding.llQuantity.alpha = 1.0f
                        binding.ibMinus.isEnabled = true
                        binding.ibPlus.isEnabled = true

                        // This description is only a default. Later it is overwritten for variant
                        // items of type coffee_accessory, standard, coffee_companion or
                        // maintenance.
                        if (prod.type == "coffee_maker") {
                            binding.tvDescription.text =
                                itemView.context.getString(R.string.coffee_maker)
                        } else binding.tvDescription.text = null
                    }
                }
                setQuantity(item.quantity)
                // The minus button decreases the quantity only while it is above 1. At 1 it calls
                // onItemRemove instead, so this button never takes the quantity below 1. For
                // example, 2 becomes 1 and onItemUpdate is called; a further tap calls
                // onItemRemove.
                binding.ibMinus.setOnClickListener {
                    if (item.quantity > 1) {
                        item.quantity--

                        setQuantity(item.quantity)
                        it.announceForAccessibility(item.quantity.toString())
                        onItemUpdate(item)
                    } else {
                        it.announceForAccessibility("Product removed from cart")
                        onItemRemove(item)
                    }
                }
                // The plus button has no upper limit here, and each tap calls onItemUpdate with
                // the new quantity.
                binding.ibPlus.setOnClickListener {
                    item.quantity++

                    setQuantity(item.quantity)
                    it.announceForAccessibility(item.quantity.toString())
                    onItemUpdate(item)
                }
                if (variant != null) {
                    when (prod.type) {
                        "coffee_accessory", "standard", "coffee_companion" -> {
                            // getWeightOption may return null. In that case both format arguments
                            // are null.
                            val size = variant.getWeightOption(prod)
                            binding.tvDescription.text =
                                itemView.context.getString(
                                    R.string.variant_size,
                                    size?.weightLabel, size?.weightMeasureLabel
                                )
                            // The warning shows only when a device is linked and the product is
                            // marked nonCompatible. In every other case it is hidden, so a
                            // recycled row does not keep it.
                            if (isDeviceLinked && prod.nonCompatible) {
                                binding.tvDarkRoastWarning.setText(R.string.dark_roast_warning_cart)
                                binding.tvDarkRoastWarning.show()
                            } else binding.tvDarkRoastWarning.hide()
                        }

                        "maintenance" -> {
                            binding.tvDescription.text =
                                itemView.context.getString(R.string.accessory)
                            // Maintenance rows reuse the warning view for the product disclaimer.
                            // It is shown only when stock is low and the disclaimer has non-blank
                            // text.
                            if (prod.isLowStock && !prod.disclaimer.isNullOrBlank()) {
                                binding.tvDarkRoastWarning.text = prod.disclaimer
                                binding.tvDarkRoastWarning.show()
                            } else binding.tvDarkRoastWarning.hide()
                        }

                        else -> binding.tvDarkRoastWarning.hide()
                    }
                    // With no sale price and no promotion price, both zero, the row shows only
                    // originalPrice. Any nonzero value in either one switches to the discounted
                    // layout. For example, salePrice 0 and promotionPrice 2.50 show variant.price
                    // as the current price and originalPrice struck through.
                    if (variant.salePrice.signum() == 0 && variant.promotionPrice.signum() == 0) {
                        binding.tvPrice.text = itemView.context.getString(
                            R.string.some_dollars,
                            variant.originalPrice.toPlainString()
                        )
                        // The description is cleared so that a recycled row does not read out an
                        // old current-price label.
                        binding.tvPrice.contentDescription = null
                        binding.tvOriginalPrice.hide()
                    } else {
                        binding.tvPrice.text = itemView.context.getString(
                            R.string.some_dollars,
                            variant.price.toPlainString()
                        )
                        binding.tvPrice.contentDescription = binding.root.context.getString(
                            R.string.current_price, variant.price.toPlainString()
                        )
                        binding.tvOriginalPrice.show()
                        // Strike through the original price
                        binding.tvOriginalPrice.paintFlags =
                            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                        binding.tvOriginalPrice.text = itemView.context.getString(
                            R.string.some_dollars,
                            variant.originalPrice.toPlainString()
                        )
                        binding.tvOriginalPrice.contentDescription =
                            binding.root.context.getString(
                                R.string.original_price_was,
                                variant.originalPrice.toPlainString()
                            )
                    }
                } else {
                    // Items without a variant never show the warning.
                    binding.tvDarkRoastWarning.hide()
                    // Only a coffee maker with a nonzero salePrice gets the discounted layout,
                    // with prod.price as the struck-through original. Every other variant-less
                    // product shows prod.price alone.
                    if (prod.type == "coffee_maker" && prod.salePrice.signum() != 0) {
                        binding.tvPrice.text =  itemView.context.getString(
                            R.string.some_dollars,
                            prod.salePrice.toPlainString()
                        )
                        binding.tvPrice.contentDescription =
                            binding.root.context.getString(
                                R.string.current_price, prod.salePrice.toPlainString()
                            )
                        binding.tvOriginalPrice.show()
                        // Strike through the original price
                        binding.tvOriginalPrice.paintFlags =
                            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                        binding.tvOriginalPrice.text = itemView.context.getString(
                            R.string.some_dollars,
                            prod.price.toPlainString()
                        )
                        binding.tvOriginalPrice.contentDescription =
                            binding.root.context.getString(
                                R.string.original_price_was,
                                prod.price.toPlainString()
                            )
                    } else {
                        binding.tvPrice.text = itemView.context.getString(
                            R.string.some_dollars,
                            prod.price.toPlainString()
                        )
                        binding.tvPrice.contentDescription = null
                        binding.tvOriginalPrice.hide()
                    }
                }
            }
        }
    }
}
