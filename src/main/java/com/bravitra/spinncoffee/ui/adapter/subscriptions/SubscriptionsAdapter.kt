/*
 * Shows a list of subscriptions as order cards in a RecyclerView. setDataSource replaces the
 * shared items list and redraws every row, and onBindViewHolder looks each position up in that
 * list and passes the subscription to SubscriptionViewHolder.bind. bind fills the order date,
 * product, status line and price, and chooses the text by the cancelled, active and paused flags.
 * A tap forwards the subscription id to onItemClickListener only when the subscription is active,
 * not paused and not cancelled.
 */
package com.bravitra.spinncoffee.ui.adapter.subscriptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Product
import com.bravitra.model.marketplace.user.data.Subscription
import com.bravitra.repos.BeanlistsRepository.getStringByTimeIntervalAndCount
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.WidgetNextOrderCardViewBinding
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class SubscriptionsAdapter(val onItemClickListener: (String) -> Unit) :
    RecyclerView.Adapter<SubscriptionsAdapter.SubscriptionViewHolder>() {

    companion object {
        /**
         * Shared by every adapter instance; with Locale.US the output stays in English whatever
         * the device locale, for example "Tue, March 5".
         */
        private val dateFormat = SimpleDateFormat("E, MMMM d", Locale.US)
    }

    /**
     * Null stands for no data and gives zero rows; setDataSource is the setter that also triggers
     * a redraw.
     */
    var items: List<Subscription>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val binding = WidgetNextOrderCardViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SubscriptionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        // getOrNull covers a position outside the current list; in that case the holder is left as
        // it was.
        items?.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    fun setDataSource(source: List<Subscription>?) {
        items = source
        // Redraws the whole list with no per-item diff, so any replacement, even with identical
        // content, rebinds every visible card.
        notifyDataSetChanged()
    }

    inner class SubscriptionViewHolder(val binding: WidgetNextOrderCardViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Subscription) {
            with(binding) {

                // Cancelled or inactive subscriptions show the last order date; all others show
                // the next one.
                tvNextOrderDate.text =
                    if (item.cancelled || !item.active)
                        itemView.context.getString(
                            R.string.last_order,
                            item.lastOrderDate?.let {
                                dateFormat.format(it)
                            })
                    else itemView.context.getString(
                        R.string.next_order,
                        item.nextOrderDate?.let {
                            dateFormat.format(it)
                        })

                val productVariant = item.productVariant
                val product: Product? = productVariant?.product
                // The product views are set only when both the variant and its product exist.
                // Otherwise they are cleared.
                if (productVariant != null && product != null) {

                    tvNextOrderDescription.text = itemView.context.getString(
                        R.string.spinn_blend_subscription,
                        product.name
                    )
                    ivProduct.load(
                            product.imageUrl.withWidthHeight(R.dimen.forty),
                            R.drawable.ic_placeholder_roast
                    )

                    // The quantity form is used only from 2 upward, so a quantity of 1 shows the
                    // bare product name.
                    tvProductName.text = if (productVariant.quantity > 1)
                            itemView.context.getString(
                                R.string.product_name_quantity,
                                product.name,
                                productVariant.quantity
                            )
                        else
                            product.name

                    // Paused is tested first, so a subscription that is both paused and cancelled
                    // shows the paused label.
                    when {
                        item.paused -> {
                            tvMoreItems.text = itemView.context.getString(R.string.paused)
                            tvMoreItems.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.red, null))
                        }
                        item.cancelled || !item.active -> {
                            tvMoreItems.text = itemView.context.getString(R.string.cancelled)
                            tvMoreItems.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.red, null))
                        }
                        else -> {
                            // A null frequency counts as 1, and the interval text is lowercased
                            // with the US locale before it goes into the string.
                            tvMoreItems.text =  itemView.context.getString(
                                R.string.subscription_per_interval,
                                item.period?.let {
                                    it.getStringByTimeIntervalAndCount(
                                        item.frequency ?: 1
                                    )?.lowercase(Locale.US)
                                }
                            )
                            tvMoreItems.setTextColor(ResourcesCompat.getColor(itemView.resources, R.color.gray_400, null))
                        }
                    }

                    // The unit price is multiplied by the quantity: 12.50 × 2 gives 25.00 with its
                    // scale kept. toPlainString keeps the result out of exponent notation.
                    tvNextOrderPrice.text = itemView.context.getString(
                        R.string.some_dollars,
                        product.price.multiply(BigDecimal.valueOf(productVariant.quantity.toLong())).toPlainString()
                    )
                    tvNextOrderShippingPrice.hide()
                } else {
                    // Holders are recycled, so these views are cleared to keep a previous
                    // subscription's product from showing on this card.
                    tvNextOrderDescription.text = null
                    ivProduct.load(null as String?, R.drawable.ic_placeholder_roast)
                    tvProductName.text = null
                    tvMoreItems.text = null
                    tvNextOrderPrice.text = null
                }

                // Each bind replaces the listener, so the click always refers to the subscription
                // bound last.
                itemView.setOnClickListener {
                    if (!item.paused && !item.cancelled && item.active) {
                        onItemClickListener(item.id)
                    }
                }
            }
        }
    }
}
