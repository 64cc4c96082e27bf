/*
 * Inflates the credit-line layout into this LinearLayout when constructed, then shows an order
 * item's price, adding the quantity when it is not one, along with a matching spoken description.
 */
package com.bravitra.spinncoffee.ui.widget.order

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bravitra.model.marketplace.business.data.OrderItem
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemOrdersCreditLineBinding

class CreditLine : LinearLayout {
    /**
     * Set by each constructor through initializeViews, before fillCreditLine can read it.
     */
    private lateinit var binding: ListItemOrdersCreditLineBinding

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializeViews(context)
    }

    private fun initializeViews(context: Context) {
        // Passing true attaches the inflated views directly as children of this layout.
        binding = ListItemOrdersCreditLineBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun fillCreditLine(item: OrderItem) {
        // Only a quantity of exactly one takes the plain-price strings; any other value, such as
        // 3, also formats that quantity into both strings.
        if (item.quantityTotal == 1) {
            binding.tvPrice.text =
                context.getString(R.string.some_dollars, item.price.toPlainString())
            // Each branch sets contentDescription so screen readers announce the price wording
            // instead of the displayed text.
            binding.tvPrice.contentDescription =
                context.getString(R.string.current_price, item.price.toPlainString())
        } else {
            binding.tvPrice.text = context.getString(
                R.string.some_dollars_and_quantity, item.price.toPlainString(),
                item.quantityTotal
            )
            binding.tvPrice.contentDescription = context.getString(
                R.string.current_price_quantity, item.price.toPlainString(),
                item.quantityTotal
            )
        }
    }
}
