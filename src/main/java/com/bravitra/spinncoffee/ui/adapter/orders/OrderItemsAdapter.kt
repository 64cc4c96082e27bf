/*
 * Shows the lines of an order in a RecyclerView, choosing one of two layouts per row. Rows whose
 * product type is "credit" use the credit-line layout, and every other row uses the standard
 * order-line layout. Both holder types implement the private OrderItemBinder interface, so
 * onBindViewHolder binds any row through a single cast. Only standard rows read the adapter's
 * progress flag and click listener, and they read them at bind time. A null item list behaves as
 * an empty list.
 */
package com.bravitra.spinncoffee.ui.adapter.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.OrderItem
import com.bravitra.spinncoffee.databinding.ListItemOrdersCreditItemBinding
import com.bravitra.spinncoffee.databinding.ListItemOrdersItemBinding
import com.bravitra.spinncoffee.ui.widget.order.OrderLine

class OrderItemsAdapter(private val mItems: List<OrderItem>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mListener: OrderLine.OnOrderItemClickListener? = null
    private var isProgressVisible: Boolean = false

    companion object {

        private const val STANDARD_LINE_TYPE = 0
        private const val CREDIT_LINE_TYPE = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Thanks to getOrNull and the safe calls, a null list, an out-of-range position or a
        // missing product all fall through to the standard type.
        return if (mItems?.getOrNull(position)?.product?.type == "credit") {
            CREDIT_LINE_TYPE
        } else {
            STANDARD_LINE_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than CREDIT_LINE_TYPE, including STANDARD_LINE_TYPE, builds an
        // OrderLineViewHolder.
        return when (viewType) {
            CREDIT_LINE_TYPE -> {
                val binding = ListItemOrdersCreditItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                CreditLineViewHolder(binding)
            }
            else -> {
                val binding = ListItemOrdersItemBinding.inflate(
                    inflater,
                    parent,
                    false
                )

                OrderLineViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {

        // The safe cast skips holders that do not implement OrderItemBinder, and a null list or
        // out-of-range position binds nothing.
        mItems?.getOrNull(position)?.let {
            (h as? OrderItemBinder)?.bind(it)
        }
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = mItems?.size ?: 0


    fun setProgressVisible(isVisible: Boolean) {
        isProgressVisible = isVisible
        // A full rebind is needed because the flag is only read inside OrderLineViewHolder.bind;
        // credit rows rebind too but ignore it.
        notifyDataSetChanged()
    }

    /**
     * No notify call is made here, so only rows bound after this call receive the new listener.
     */
    fun setOnOrderLineClickListener(listener: OrderLine.OnOrderItemClickListener?) {

        mListener = listener
    }

    private interface OrderItemBinder {

        fun bind(item: OrderItem)
    }

    /**
     * Declared inner so that bind can read the adapter's isProgressVisible and mListener.
     */
    private inner class OrderLineViewHolder(private val mBinding: ListItemOrdersItemBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        OrderItemBinder {

        override fun bind(item: OrderItem) {

            mBinding.orderLine.fillOrderLine(item)
            mBinding.orderLine.setProgressVisible(isProgressVisible)
            // setOnOrderLineClickListener is called only when a listener has been set; with a null
            // mListener the order line's listener is not touched.
            mListener?.run { mBinding.orderLine.setOnOrderLineClickListener(this) }
        }

    }

    /**
     * Not inner, since it uses no adapter state and only fills the credit line from the item.
     */
    private class CreditLineViewHolder(private val mBinding: ListItemOrdersCreditItemBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        OrderItemBinder {

        override fun bind(item: OrderItem) {

            mBinding.creditLine.fillCreditLine(item)
        }
    }
}
