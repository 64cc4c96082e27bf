/*
 * Shows a paged list of orders in a RecyclerView, picking a card for each order by whether its
 * first line is a credit purchase and by how many lines it has, plus a trailing progress row while
 * more orders load. The host fills the list with setDataSource and toggles the footer with
 * setProgressVisibility, and both redraw every row. Regular order cards share OrderBaseViewHolder,
 * which formats the header date and the amount rows and passes line taps to the listener from
 * setOnOrderActionClickListener. Credit cards share CreditBaseViewHolder, which has fewer amount
 * rows and passes on no taps. Cards with three or more lines start collapsed and expand on tap,
 * and selectedPosition, shared by both kinds, records the card expanded last so recycled cards can
 * be collapsed when rebound.
 */
package com.bravitra.spinncoffee.ui.adapter.orders

import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.marketplace.business.data.Order
import com.bravitra.model.marketplace.business.data.OrderItem
import com.bravitra.model.marketplace.business.data.ShipmentTracking
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.LineOrderAmountsBinding
import com.bravitra.spinncoffee.databinding.ListItemEndlessProgressBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersCreditFewBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersCreditFooterBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersCreditHeaderBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersCreditManyBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersCreditSingleBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersFewBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersHeaderBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersManyBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersSingleBinding
import com.bravitra.spinncoffee.ui.widget.order.OrderLine
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Positions from 0 up to the order count hold orders; while loading, one more position at the end
 * holds the progress footer.
 */
class OrdersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setDataSource is first called; while null the adapter reports no rows, even when
     * loading.
     */
    private var mItems: List<Order>? = null
    /**
     * When true, getItemCount adds one footer position and the footer's spinner is shown.
     */
    private var isLoading = false
    /**
     * Read when a tap happens, so a listener set after binding still receives taps; while null,
     * taps are dropped.
     */
    private var mListener: OnOrderActionClickListener? = null

    // Position of the order whose extra lines were last expanded
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * The Int values are what getItemViewType returns and what onCreateViewHolder turns back into
     * an entry.
     */
    enum class TypeVH(val value: Int) {
        /**
         * Used both for the footer position and for an order with no lines, so such an order is
         * drawn as a footer row.
         */
        NOT_ITEM_TYPE(-1),
        ORDER_MANY_LINES_TYPE(0),
        ORDER_FEW_LINES_TYPE(1),
        ORDER_SINGLE_LINE_TYPE(2),
        CREDIT_MANY_LINES_TYPE(3),
        CREDIT_FEW_LINES_TYPE(4),
        CREDIT_SINGLE_LINE_TYPE(5);

        companion object {
            /**
             * Searches the entries in order; any other value throws, e.g. fromInt(6).
             */
            fun fromInt(value: Int) = entries.firstOrNull { it.value == value }
                ?: throw IllegalStateException("No match found for value %s".format(value))
        }
    }

    /**
     * Credit and regular orders each split into one line, exactly two lines, or three or more,
     * e.g. a regular order with 4 lines gives ORDER_MANY_LINES_TYPE (0).
     */
    override fun getItemViewType(position: Int): Int {

        // Covers both a missing list and the extra footer position at index size.
        if (mItems == null || position >= mItems!!.size) {
            return TypeVH.NOT_ITEM_TYPE.value
        }

        val orderItems = mItems!![position].orderItems

        return if (orderItems.isNotEmpty()) {
            // The first line decides whether the order is a credit purchase
            val isCredit = if (orderItems[0].product != null)
                // When product is set, its type alone decides; productData is read only when
                // product is null.
                orderItems[0].product!!.type == "credit"
            else
                orderItems[0].productData != null && orderItems[0].productData!!.type == "credit"

            if (isCredit) {
                // Only the first line is checked, so an order that mixes credit and regular lines
                // follows its first line.
                when (orderItems.size) {
                    1 -> TypeVH.CREDIT_SINGLE_LINE_TYPE.value
                    2 -> TypeVH.CREDIT_FEW_LINES_TYPE.value
                    else -> TypeVH.CREDIT_MANY_LINES_TYPE.value
                }
            } else {
                when (orderItems.size) {
                    1 -> TypeVH.ORDER_SINGLE_LINE_TYPE.value
                    2 -> TypeVH.ORDER_FEW_LINES_TYPE.value
                    else -> TypeVH.ORDER_MANY_LINES_TYPE.value
                }
            }
        } else {
            TypeVH.NOT_ITEM_TYPE.value
        }
    }

    /**
     * Each type has its own binding layout; NOT_ITEM_TYPE inflates the progress footer, which an
     * order with no lines also receives.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh = TypeVH.fromInt(viewType)
        val inflater = LayoutInflater.from(parent.context)
        return when (vh) {
            TypeVH.ORDER_SINGLE_LINE_TYPE ->
                OrderSingleViewHolder(ListItemOrdersSingleBinding.inflate(inflater, parent, false))
            TypeVH.ORDER_FEW_LINES_TYPE ->
                OrderFewViewHolder(ListItemOrdersFewBinding.inflate(inflater, parent, false))
            TypeVH.ORDER_MANY_LINES_TYPE ->
                OrderManyViewHolder(ListItemOrdersManyBinding.inflate(inflater, parent, false))
            TypeVH.CREDIT_SINGLE_LINE_TYPE ->
                CreditSingleViewHolder(ListItemOrdersCreditSingleBinding.inflate(inflater, parent, false))
            TypeVH.CREDIT_FEW_LINES_TYPE ->
                CreditFewViewHolder(ListItemOrdersCreditFewBinding.inflate(inflater, parent, false))
            TypeVH.CREDIT_MANY_LINES_TYPE ->
                CreditManyViewHolder(ListItemOrdersCreditManyBinding.inflate(inflater, parent, false))
            TypeVH.NOT_ITEM_TYPE ->
                ProgressFooterViewHolder(ListItemEndlessProgressBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Example: 10 orders while loading gives 11, and 10 when not loading; a null list gives 0
     * either way.
     */
    override fun getItemCount(): Int = if (mItems != null) mItems!!.size + if (isLoading) 1 else 0 else 0

    /**
     * The view type is computed again here rather than read from the holder, and because of the
     * as? casts, a holder of a different class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = TypeVH.fromInt(getItemViewType(position))
        // Order positions bind through their card's holder; an order with no lines takes the
        // NOT_ITEM_TYPE branch and binds as a footer.
        if (position < (mItems?.size ?: 0)) {
            mItems?.getOrNull(position)?.let {
                when (vh) {
                    TypeVH.ORDER_SINGLE_LINE_TYPE -> (holder as? OrderSingleViewHolder)?.bind(it)
                    TypeVH.ORDER_FEW_LINES_TYPE -> (holder as? OrderFewViewHolder)?.bind(it)
                    TypeVH.ORDER_MANY_LINES_TYPE -> (holder as? OrderManyViewHolder)?.bind(it)
                    TypeVH.CREDIT_SINGLE_LINE_TYPE -> (holder as? CreditSingleViewHolder)?.bind(it)
                    TypeVH.CREDIT_FEW_LINES_TYPE -> (holder as? CreditFewViewHolder)?.bind(it)
                    TypeVH.CREDIT_MANY_LINES_TYPE -> (holder as? CreditManyViewHolder)?.bind(it)
                    TypeVH.NOT_ITEM_TYPE -> (holder as? ProgressFooterViewHolder)?.bind()
                }
            }
        } else if (vh == TypeVH.NOT_ITEM_TYPE) {
            (holder as? ProgressFooterViewHolder)?.bind()
        }
    }

    /**
     * Replaces the list reference and redraws every row rather than working out what changed.
     */
    fun setDataSource(items: List<Order>) {
        mItems = items
        notifyDataSetChanged()
    }

    /**
     * Adding or removing the footer changes getItemCount by one, so the whole list is redrawn.
     */
    fun setProgressVisibility(isVisible: Boolean) {
        isLoading = isVisible
        notifyDataSetChanged()
    }

    /**
     * Shared by the six order card holders; onBindViewHolder calls bind on each concrete holder
     * type.
     */
    private interface OrderBinder {
        fun bind(item: Order)
    }

    fun setOnOrderActionClickListener(listener: OnOrderActionClickListener?) {
        mListener = listener
    }

    /**
     * Implemented by the host; each call carries the line or tracking data of the card the user
     * tapped.
     */
    interface OnOrderActionClickListener {
        fun onBuyActionClick(orderItem: OrderItem)
        fun onDetailsActionClick(orderItem: OrderItem)
        fun onReviewActionClick(orderItem: OrderItem)
        fun onTrackShipmentClick(tracking: ShipmentTracking)
    }

    /**
     * Inner so its relay can reach mListener; subclasses pass in the header and amounts bindings
     * included in their own layouts.
     */
    abstract inner class OrderBaseViewHolder(
        private val mHeader: ListItemOrdersHeaderBinding,
        private val mFooter: LineOrderAmountsBinding,
        root: View
    ) : RecyclerView.ViewHolder(root), OrderBinder {

        /**
         * Each card sends this to its own order lines; the default argument is true.
         */
        protected abstract fun setProgressVisible(isVisible: Boolean = true)

        /**
         * Assigned on every bind, so subclasses must call super.bind before giving it to their
         * lines, or the lateinit read fails on the first bind.
         */
        lateinit var itemActionsListener: OrderLine.OnOrderItemClickListener

        /**
         * Fills only the shared header and amounts; subclasses fill the order lines.
         */
        override fun bind(item: Order) {
            // Built anew on each bind; each method forwards to whatever mListener holds at the
            // moment of the tap.
            itemActionsListener = object : OrderLine.OnOrderItemClickListener {
                override fun onBuyActionClick(orderItem: OrderItem) {
                    mListener?.onBuyActionClick(orderItem)
                }

                override fun onReviewActionClick(orderItem: OrderItem) {
                    mListener?.onReviewActionClick(orderItem)
                }

                override fun onDetailsActionClick(orderItem: OrderItem) {
                    mListener?.onDetailsActionClick(orderItem)
                }

                override fun onTrackShipmentClick(tracking: ShipmentTracking) {
                    mListener?.onTrackShipmentClick(tracking)
                }
            }

            // Uses the first locale of the device configuration, so full month names follow the
            // user's language and the day always has two digits.
            val sdf = SimpleDateFormat(
                "MMMM dd, yyyy",
                ConfigurationCompat.getLocales(itemView.context.resources.configuration)[0],
            )
            // With no creation date, the header text is cleared.
            item.dateCreated?.let { date ->
                mHeader.tvNumberAndCreatedDate.text = itemView.context.getString(
                    R.string.order_number_and_created_date,
                    item.number,
                    sdf.format(date)
                )
            } ?: run { mHeader.tvNumberAndCreatedDate.text = "" }

            // compareTo ignores scale, so both 0 and a value such as 0.00 take the free branch.
            if (item.shipmentTotal.compareTo(BigDecimal.ZERO) == 0) {
                // The shipping row always stays visible and shows the free text instead of an
                // amount.
                mFooter.tvShippingAmount.setText(R.string.free)
            } else {
                mFooter.tvShippingAmount.text = itemView.context.getString(
                    R.string.some_dollars, item.shipmentTotal.toPlainString()
                )
            }

            // Tax and discount rows are hidden when zero and shown otherwise; both branches are
            // needed because the holder may be recycled from an order where the row was in the
            // other state.
            if (item.taxTotal.compareTo(BigDecimal.ZERO) == 0) {
                mFooter.llTaxAmount.hide()
            } else {
                mFooter.llTaxAmount.show()
                mFooter.tvTaxAmount.text = itemView.context.getString(
                    R.string.some_dollars, item.taxTotal.toPlainString()
                )
            }

            // Discounts use the negative dollar format, so 5.00 shows as a negated amount.
            if (item.discountTotal.compareTo(BigDecimal.ZERO) == 0) {
                mFooter.llDiscountAmount.hide()
            } else {
                mFooter.llDiscountAmount.show()
                mFooter.tvDiscountAmount.text = itemView.context.getString(
                    R.string.some_dollars_negative, item.discountTotal.toPlainString()
                )
            }

            // With no credits applied, both the credit row and the payment-due row disappear,
            // leaving the total as the amount paid.
            if (item.accountCreditAmount.compareTo(BigDecimal.ZERO) == 0) {
                mFooter.llCoffeeCreditsAmount.hide()
                mFooter.llPaymentDueAmount.hide()
            } else {
                mFooter.llCoffeeCreditsAmount.show()
                mFooter.tvCreditsAmount.text = itemView.context.getString(
                    R.string.some_dollars_negative, item.accountCreditAmount.toPlainString()
                )

                mFooter.llPaymentDueAmount.show()
                // Payment due is the total minus the credits applied, e.g. 25.00 - 10.00 = 15.00.
                // The difference keeps the larger scale of the two, so 10.00 - 10.00 gives 0.00,
                // which compareTo treats as zero here.
                if (item.paymentTotal.subtract(item.accountCreditAmount).compareTo(BigDecimal.ZERO) == 0) {
                    mFooter.tvPaymentDue.setText(R.string.zero_dollars)
                } else {
                    mFooter.tvPaymentDue.text = itemView.context.getString(
                        R.string.some_dollars, item.paymentTotal.subtract(item.accountCreditAmount).toPlainString()
                    )
                }
            }

            // The total is paymentTotal as given, before credits; the due amount above is the only
            // place credits are subtracted.
            mFooter.tvTotalAmount.text = itemView.context.getString(
                R.string.some_dollars, item.paymentTotal.toPlainString()
            )
        }
    }

    /**
     * getItemViewType sends only regular orders with exactly one line here.
     */
    inner class OrderSingleViewHolder(private val mBinding: ListItemOrdersSingleBinding) :
        OrderBaseViewHolder(mBinding.incOrderHeader, mBinding.incOrderFooter, mBinding.root), OrderBinder {

        /**
         * Public here, unlike the protected base declaration, so code holding this type can toggle
         * the line's progress.
         */
        public override fun setProgressVisible(isVisible: Boolean) {
            mBinding.orderLine.setProgressVisible(isVisible)
        }

        /**
         * The base bind runs first so that itemActionsListener exists before it is attached to the
         * line.
         */
        override fun bind(item: Order) {
            super.bind(item)
            if (item.orderItems.isNotEmpty()) {
                mBinding.orderLine.fillOrderLine(item.orderItems[0])
                mBinding.orderLine.setOnOrderLineClickListener(itemActionsListener)
            } else {
                mBinding.orderLine.hide()
            }
        }
    }

    /**
     * Bound only for orders with exactly two lines, so indexes 0 and 1 both exist.
     */
    inner class OrderFewViewHolder(private val mBinding: ListItemOrdersFewBinding) :
        OrderBaseViewHolder(mBinding.incOrderHeader, mBinding.incOrderFooter, mBinding.root), OrderBinder {

        override fun setProgressVisible(isVisible: Boolean) {
            mBinding.orderLine1.setProgressVisible(isVisible)
            mBinding.orderLine2.setProgressVisible(isVisible)
        }

        override fun bind(item: Order) {
            super.bind(item)
            mBinding.run {
                orderLine1.fillOrderLine(item.orderItems[0])
                orderLine1.setOnOrderLineClickListener(itemActionsListener)

                orderLine2.fillOrderLine(item.orderItems[1])
                orderLine2.setOnOrderLineClickListener(itemActionsListener)
            }
        }
    }

    /**
     * Lists every line in a nested RecyclerView inside an expandable container that starts at a
     * fixed size, with a show-more row that expands it.
     */
    inner class OrderManyViewHolder(private val mBinding: ListItemOrdersManyBinding) :
        OrderBaseViewHolder(mBinding.incOrderHeader, mBinding.incOrderFooter, mBinding.root),
        View.OnClickListener, OrderBinder {

        /**
         * Replaced on each bind; calling setProgressVisible before the first bind would fail
         * because the property is lateinit.
         */
        private lateinit var adapter: OrderItemsAdapter

        override fun setProgressVisible(isVisible: Boolean) {
            adapter.setProgressVisible(isVisible)
        }

        override fun bind(item: Order) {
            super.bind(item)

            mBinding.llShowMoreItems.setOnClickListener(this)
            // Set again on each bind since the holder may have been used for another order.
            mBinding.ellOrderLines.setInitialSize(R.dimen.two_hundred_eighty)
            mBinding.apply {
                // Counts the lines beyond the first two, e.g. 5 lines gives 3, which picks both
                // the plural form and the number shown.
                tvShowMoreItems.text = itemView.context.resources.getQuantityString(
                    R.plurals.show_number_more_items, item.orderItems.size - 2, item.orderItems.size - 2
                )
                // A new adapter on each bind holds this order's full line list.
                adapter = OrderItemsAdapter(item.orderItems)
                rvOrderLines.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                rvOrderLines.adapter = adapter
                rvOrderLines.itemAnimator = null
                rvOrderLines.setHasFixedSize(true)
                // Holders are recycled, so the divider is added only on the first bind; without
                // the check, every rebind would add another divider.
                if (rvOrderLines.itemDecorationCount == 0) rvOrderLines.addItemDecoration(
                    DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL).apply {
                        // The divider is inset from the start by the sixteen dimension and by
                        // nothing on the other sides.
                        setDrawable(
                            InsetDrawable(
                                AppCompatResources.getDrawable(
                                    itemView.context,
                                    R.drawable.divider_default_shadow
                                ),
                                itemView.context.resources.getDimensionPixelSize(R.dimen.sixteen),
                                0, 0, 0
                            )
                        )
                    }
                )
                // The nested list takes no part in nested scrolling with the outer list.
                rvOrderLines.isNestedScrollingEnabled = false
            }

            // Collapse a recycled holder that was expanded for another order
            if (selectedPosition != bindingAdapterPosition && mBinding.llShowMoreItems.visibility == View.GONE) {
                mBinding.llShowMoreItems.show()
                mBinding.ellOrderLines.toggle()
            }
            // Attached after the base bind has created itemActionsListener for this order.
            adapter.setOnOrderLineClickListener(itemActionsListener)
        }

        /**
         * Rebinds the card expanded before so its bind check collapses it, records this card,
         * rebinds it, then expands it in place. Example: card 2 expanded and card 5 tapped sets
         * selectedPosition to 5 and rebinds 2 and 5.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.llShowMoreItems) {
                notifyItemChanged(selectedPosition)
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(selectedPosition)
                mBinding.llShowMoreItems.hide()
                mBinding.ellOrderLines.toggle()
            }
        }
    }

    /**
     * Not inner, so it cannot reach the adapter's listener; credit cards pass on no line taps and
     * have no shipping or tax rows.
     */
    abstract class CreditBaseViewHolder(
        private val mHeader: ListItemOrdersCreditHeaderBinding,
        private val mFooter: ListItemOrdersCreditFooterBinding,
        root: View
    ) : RecyclerView.ViewHolder(root), OrderBinder {

        override fun bind(item: Order) {
            // Always uses US English month names, unlike the regular cards, which follow the
            // device locale.
            val sdf = SimpleDateFormat("MMMM dd, yyyy", Locale.US)
            item.dateCreated?.let { date ->
                mHeader.tvNumberAndCreatedDate.text = itemView.context.getString(
                    R.string.order_number_and_created_date,
                    item.number,
                    sdf.format(date)
                )
            } ?: run { mHeader.tvNumberAndCreatedDate.text = "" }

            if (item.discountTotal.compareTo(BigDecimal.ZERO) == 0) {
                mFooter.llDiscountAmount.hide()
            } else {
                mFooter.llDiscountAmount.show()
                mFooter.tvDiscountAmount.text = itemView.context.getString(
                    R.string.some_dollars_negative,
                    item.discountTotal.toPlainString()
                )
            }

            // Same rule as the regular cards, e.g. paymentTotal 20.00 with 20.00 in credits shows
            // both rows and the zero-dollars text as the amount due.
            if (item.accountCreditAmount.compareTo(BigDecimal.ZERO) == 0) {
                mFooter.llCoffeeCreditsAmount.hide()
                mFooter.llPaymentDueAmount.hide()
            } else {
                mFooter.llCoffeeCreditsAmount.show()
                mFooter.tvCreditsAmount.text = itemView.context.getString(
                    R.string.some_dollars_negative, item.accountCreditAmount.toPlainString()
                )

                mFooter.llPaymentDueAmount.show()
                if (item.paymentTotal.subtract(item.accountCreditAmount).compareTo(BigDecimal.ZERO) == 0) {
                    mFooter.tvPaymentDue.setText(R.string.zero_dollars)
                } else {
                    mFooter.tvPaymentDue.text = itemView.context.getString(
                        R.string.some_dollars, item.paymentTotal.subtract(item.accountCreditAmount).toPlainString()
                    )
                }
            }

            mFooter.tvTotalAmount.text = itemView.context.getString(
                R.string.some_dollars, item.paymentTotal.toPlainString()
            )
        }
    }

    /**
     * Credit order with exactly one line; the line is filled with no tap handling.
     */
    class CreditSingleViewHolder(private val mBinding: ListItemOrdersCreditSingleBinding) :
        CreditBaseViewHolder(mBinding.incCreditOrderHeader, mBinding.incCreditOrderFooter, mBinding.root), OrderBinder {

        override fun bind(item: Order) {
            super.bind(item)
            mBinding.creditLine.fillCreditLine(item.orderItems[0])
        }
    }

    /**
     * Credit order with exactly two lines, at indexes 0 and 1.
     */
    class CreditFewViewHolder(private val mBinding: ListItemOrdersCreditFewBinding) :
        CreditBaseViewHolder(mBinding.incCreditOrderHeader, mBinding.incCreditOrderFooter, mBinding.root), OrderBinder {

        override fun bind(item: Order) {
            super.bind(item)
            mBinding.run {
                creditLine1.fillCreditLine(item.orderItems[0])
                creditLine2.fillCreditLine(item.orderItems[1])
            }
        }
    }

    /**
     * Inner, unlike the other credit holders, because expanding reads and writes the adapter's
     * selectedPosition and calls notifyItemChanged.
     */
    inner class CreditManyViewHolder(private val mBinding: ListItemOrdersCreditManyBinding) :
        CreditBaseViewHolder(mBinding.incCreditOrderHeader, mBinding.incCreditOrderFooter, mBinding.root),
        View.OnClickListener, OrderBinder {

        override fun bind(item: Order) {
            super.bind(item)

            mBinding.llShowMoreItems.setOnClickListener(this)
            // The collapsed size comes from a different dimension than the one the regular
            // many-lines card uses.
            mBinding.ellCreditLines.setInitialSize(R.dimen.two_credits_items)
            mBinding.apply {
                tvShowMoreItems.text = itemView.context.resources.getQuantityString(
                    R.plurals.show_number_more_items, item.orderItems.size - 2, item.orderItems.size - 2
                )
                // A local adapter with no line tap listener set.
                val adapter = OrderItemsAdapter(item.orderItems)
                rvCreditLines.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                rvCreditLines.adapter = adapter
                rvCreditLines.itemAnimator = null
                rvCreditLines.setHasFixedSize(true)
                if (rvCreditLines.itemDecorationCount == 0) rvCreditLines.addItemDecoration(
                    DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL).apply {
                        setDrawable(
                            InsetDrawable(
                                AppCompatResources.getDrawable(
                                    itemView.context,
                                    R.drawable.divider_default_shadow
                                ),
                                itemView.context.resources.getDimensionPixelSize(R.dimen.sixteen),
                                0, 0, 0
                            )
                        )
                    }
                )
                rvCreditLines.isNestedScrollingEnabled = false
            }

            // Collapse a recycled holder that was expanded for another order
            if (selectedPosition != bindingAdapterPosition && mBinding.llShowMoreItems.visibility == View.GONE) {
                mBinding.llShowMoreItems.show()
                mBinding.ellCreditLines.toggle()
            }
        }

        /**
         * Same expanding sequence as OrderManyViewHolder; both share selectedPosition, so
         * expanding a credit card also rebinds and collapses an expanded regular card.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.llShowMoreItems) {
                notifyItemChanged(selectedPosition)
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(selectedPosition)
                mBinding.llShowMoreItems.hide()
                mBinding.ellCreditLines.toggle()
            }
        }
    }

    /**
     * Inner so bind can read isLoading.
     */
    inner class ProgressFooterViewHolder(private val mBinding: ListItemEndlessProgressBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        fun bind() {
            // Hides the spinner when not loading, which matters when this holder is bound for an
            // order with no lines.
            mBinding.flMore.showIf(isLoading)
        }
    }
}
