/*
 * Shows a list of orders, each row with its creation day and month, its number, a plural item
 * count and a nested vertical list of its order lines. Orders arrive through setDataSource, which
 * redraws the whole list. The select listener stored here is handed to a new
 * OrderHistoryItemsAdapter each time a row is bound, so it must be set before rows are bound for
 * them to receive it.
 */
package com.bravitra.spinncoffee.ui.adapter.recognition

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Order
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemOrderQueueOrderBinding
import java.text.SimpleDateFormat
import java.util.Locale

class OrderHistoryAdapter : RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder>() {

    /**
     * Null until setDataSource is called; while null the list reports zero rows and binds nothing.
     */
    private var mItems: List<Order>? = null

    private var mSelectListener: OrderHistoryItemButtonClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemOrderQueueOrderBinding.inflate(inflater, parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // getOrNull skips a position outside the current list instead of throwing.
        mItems?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = mItems?.size ?: 0

    fun setDataSource(dataSource: List<Order>) {
        mItems = dataSource
        // Every row is rebound because no per-item change is computed.
        notifyDataSetChanged()
    }

    fun setOnSelectClickListener(listener: OrderHistoryItemButtonClickListener) {
        mSelectListener = listener
    }

    inner class OrderViewHolder(private val mBinding: ListItemOrderQueueOrderBinding)
        : RecyclerView.ViewHolder(mBinding.root) {

        fun bind(item: Order) {
            // Cleared first because holders are reused: an order with no dateCreated would
            // otherwise show the previous order's day and month. A date of 5 March formats to "05"
            // and "Mar", using Locale.US month names.
            mBinding.tvDate.text = ""
            mBinding.tvMonth.text = ""
            item.dateCreated?.let {
                mBinding.tvDate.text = SimpleDateFormat("dd", Locale.US).format(it)
                mBinding.tvMonth.text = SimpleDateFormat("MMM", Locale.US).format(it)
            }

            mBinding.tvOrderNumber.text = item.number

            val size = item.orderItems.size
            // The count is passed twice, once to pick the plural form and once as the format
            // argument, so 1 item and 3 items can get different wording.
            mBinding.tvOrderDescription.text = itemView.context.resources.getQuantityString(
                R.plurals.items_count_in_order, size, size
            )

            // A new nested adapter is built on every bind and gets the listener current at that
            // moment; changing the listener later does not reach rows already bound.
            val itemListAdapter = OrderHistoryItemsAdapter(item.orderItems)
            itemListAdapter.setOnSelectClickListener(mSelectListener)
            mBinding.rvOrderLines.layoutManager = LinearLayoutManager(
                itemView.context, RecyclerView.VERTICAL, false
            )
            mBinding.rvOrderLines.adapter = itemListAdapter
            // The inner list is not animated and does not scroll on its own, so scroll gestures
            // are left to the outer list.
            mBinding.rvOrderLines.itemAnimator = null
            mBinding.rvOrderLines.setHasFixedSize(true)
            mBinding.rvOrderLines.isNestedScrollingEnabled = false
        }
    }
}
