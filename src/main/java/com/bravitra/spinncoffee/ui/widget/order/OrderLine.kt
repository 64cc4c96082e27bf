/*
 * A LinearLayout that inflates one order-line layout and fills it from an OrderItem: status,
 * product image, name, a description chosen by product type, the price with an optional
 * struck-through original price, and which action buttons show. fillOrderLine stores the item and
 * must run before any tap, because every click handler reads that stored item when it fires.
 * setOnOrderLineClickListener routes the image, buy, review, details and tracking taps to one
 * listener. The companion lists decide which product types allow details and swiping, and which
 * statuses allow buy and review.
 */
package com.bravitra.spinncoffee.ui.widget.order

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bravitra.model.marketplace.business.data.OrderItem
import com.bravitra.model.marketplace.business.data.ProductData
import com.bravitra.model.marketplace.business.data.ShipmentTracking
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemOrderLineBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import java.math.BigDecimal
import java.util.Locale

class OrderLine : LinearLayout {

    /**
     * Inflated with attachToRoot true in every constructor, so the layout's views become children
     * of this LinearLayout itself.
     */
    private lateinit var binding: ListItemOrderLineBinding

    constructor(context: Context) : super(context) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context)
    }

    private fun initializeViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        binding = ListItemOrderLineBinding.inflate(inflater, this, true)
    }

    /**
     * Set only by fillOrderLine; because it is lateinit, a tap handled before the first fill
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var item: OrderItem

    private fun setOrderLineStatus(status: String?) {
        binding.tvOrderLineStatus.text = status
    }

    private fun setName(name: String?) {
        binding.tvName.text = name
    }

    private fun setDescription(value: String) {
        binding.tvWeightAndGrind.text = value
    }

    fun setProgressVisible(isVisible: Boolean) {
        binding.pbProgress.showIf(isVisible)
    }

    /**
     * Each lambda reads item at tap time, so the listener can be set once and the line refilled
     * later; the image and the details area both call onDetailsActionClick.
     */
    fun setOnOrderLineClickListener(listener: OnOrderItemClickListener) {
        binding.ivImage.setOnClickListener {
            listener.onDetailsActionClick(item)
        }
        binding.flBuy.setOnClickListener {
            listener.onBuyActionClick(item)
        }
        binding.flReview.setOnClickListener {
            listener.onReviewActionClick(item)
        }
        binding.flDetails.setOnClickListener {
            listener.onDetailsActionClick(item)
        }
        binding.btnTrackShipment.setOnClickListener {
            // Only the first shipment is tracked; with null or empty shipments the tap does
            // nothing.
            item.shipments?.getOrNull(0)?.let { tracking ->
                listener.onTrackShipmentClick(tracking)
            }
        }
    }

    fun fillOrderLine(line: OrderItem) {
        item = line
        setOrderLineStatus(line.status)
        // The progress bar is hidden on every fill, whatever setProgressVisible set before.
        binding.pbProgress.hide()
        // Without productData only the status changes; image, name, prices and button visibility
        // keep the values from any earlier fill.
        if (item.productData == null) return
        fillProductData(item.productData!!)
    }

    private fun fillProductData(productData: ProductData) {
        binding.ivImage.load(
            ImageHelper.withWidthHeight(productData.image, R.dimen.one_hun_forty_eight),
            R.drawable.ic_placeholder_roast
        )
        setName(productData.name)
        // Only standard, coffee_companion and coffee_accessory build a size text, with measure
        // lowercased (e.g. "G" becomes "g") and a null measure giving empty text; unknown or null
        // types get the fallback string.
        when (productData.type) {
            "coffee_maker" -> {
                setDescription(context.getString(R.string.coffee_maker))
            }
            "maintenance" -> {
                setDescription(context.getString(R.string.accessory))
            }
            "standard", "coffee_companion", "coffee_accessory" -> {
                setDescription(
                    context.getString(
                        R.string.variant_size,
                        productData.weightLabel,
                        productData.measure?.lowercase(Locale.US) ?: ""
                    )
                )
            }
            "service" -> {
                setDescription(context.getString(R.string.service_products))
            }
            else -> {
                setDescription(context.getString(R.string.spinn))
            }
        }
        // compareTo ignores scale, so a sale price of 0.00 matches ZERO. All four conditions must
        // hold for the plain-price layout.
        if (productData.salePrice?.compareTo(BigDecimal.ZERO) == 0
            && productData.promotionPrice?.compareTo(BigDecimal.ZERO) == 0
            && productData.price.compareTo(productData.originalPrice) == 0
        ) { // has no promotion price
            // A quantity of exactly 1 omits the count; any other value, including 0, uses the
            // quantity format.
            if (item.quantityTotal == 1) {
                binding.tvPriceAndQuantity.text =
                    context.getString(R.string.some_dollars, productData.price.toPlainString())
            } else {
                binding.tvPriceAndQuantity.text = context.getString(
                    R.string.some_dollars_and_quantity,
                    productData.price.toPlainString(),
                    item.quantityTotal
                )
            }
            // Cleared so a screen reader speaks the visible text instead of a promotion
            // description left by an earlier fill.
            binding.tvPriceAndQuantity.contentDescription = null
            binding.tvOriginalPrice.hide()
        } else {
            // Reached when salePrice or promotionPrice is null or nonzero, or price differs from
            // originalPrice; e.g. salePrice 0 with promotionPrice null lands here, since
            // null?.compareTo(...) == 0 is false.
            if (item.quantityTotal == 1) {
                binding.tvPriceAndQuantity.text =
                    context.getString(R.string.some_dollars, productData.price.toPlainString())
                binding.tvPriceAndQuantity.contentDescription = context.getString(
                    R.string.current_price, productData.price.toPlainString()
                )
            } else {
                binding.tvPriceAndQuantity.text = context.getString(
                    R.string.some_dollars_and_quantity,
                    productData.price.toPlainString(),
                    item.quantityTotal
                )
                binding.tvPriceAndQuantity.contentDescription = context.getString(
                    R.string.current_price_quantity,
                    productData.price.toPlainString(),
                    item.quantityTotal
                )
            }
            binding.tvOriginalPrice.show()
            binding.tvOriginalPrice.apply {
                // Assignment replaces every existing paint flag with just strike-through and
                // anti-aliasing.
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                text = context.getString(
                    R.string.some_dollars, productData.originalPrice.toPlainString()
                )
                contentDescription = context.getString(
                    R.string.original_price_was, productData.originalPrice.toPlainString()
                )
            }
        }
        // Buy needs a reviewable status plus an active product and an active roaster; a null
        // product or roaster hides it.
        val status = OrderItem.StatusEnum.fromString(item.status)
        binding.flBuy.showIf(reviewAvailableStatuses.contains(status)
                && item.product?.active == true
                && item.product?.roaster?.active == true)
        binding.flReview.showIf(reviewAvailableStatuses.contains(status))
        // Swiping depends only on product type, while the details button also needs a non-null
        // product.
        binding.slContainer.setSwipeEnabled(detailsProducts.contains(productData.type))
        binding.flDetails.showIf(
            item.product != null &&
                    detailsProducts.contains(productData.type)
        )
        val shipment = item.shipments?.getOrNull(0)
        // Shown when the first shipment has a non-empty code or a non-empty link; with no shipment
        // both checks fail and the button hides.
        binding.btnTrackShipment
            .showIf(shipment?.trackingCode.isNullOrEmpty().not() ||
                    shipment?.trackingLink.isNullOrEmpty().not())
    }

    interface OnOrderItemClickListener {
        fun onBuyActionClick(orderItem: OrderItem)
        fun onReviewActionClick(orderItem: OrderItem)
        fun onDetailsActionClick(orderItem: OrderItem)
        fun onTrackShipmentClick(tracking: ShipmentTracking)
    }

    companion object {
        /**
         * Product types that allow swiping and the details action; service is absent, so service
         * lines get neither.
         */
        val detailsProducts = listOf(
            "standard",
            "coffee_companion",
            "coffee_accessory",
            "maintenance",
            "coffee_maker"
        )
        /**
         * Statuses in which review is shown and buy may be shown; statuses not listed, or unparsed
         * ones, hide both.
         */
        val reviewAvailableStatuses = listOf(
            OrderItem.StatusEnum.CANCELED,
            OrderItem.StatusEnum.DECLINED,
            OrderItem.StatusEnum.REFUNDED,
            OrderItem.StatusEnum.SHIPPED
        )
    }
}
