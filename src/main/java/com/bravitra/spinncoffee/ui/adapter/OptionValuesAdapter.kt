/*
 * Shows a fixed list of option values as buttons and reports which one was tapped. Each button's
 * text comes from the variant_size format string, filled with the item's weight and measure
 * labels. The view holder is an inner class, so every bound button calls the listener passed to
 * the adapter with its own item.
 */
package com.bravitra.spinncoffee.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.OptionValue
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemTextaMedium24Binding

class OptionValuesAdapter(
    val mOnItemClickListener: OnItemClickListener,
    val mItems: List<OptionValue>
) :
    RecyclerView.Adapter<OptionValuesAdapter.OptionValueViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionValueViewHolder {
        return OptionValueViewHolder(
            ListItemTextaMedium24Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: OptionValueViewHolder, position: Int) {
        // getOrNull skips the bind for a position outside the list, so the holder keeps whatever
        // it showed before.
        mItems.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = mItems.size

    inner class OptionValueViewHolder(
        val mBinding: ListItemTextaMedium24Binding
    ) : RecyclerView.ViewHolder(mBinding.root) {

        fun bind(item: OptionValue) {
            // The click listener is set again on every bind, so a recycled holder reports the item
            // it shows now rather than the one it was first bound to.
            mBinding.btnItem.setOnClickListener {
                mOnItemClickListener.onItemClickListener(item)
            }
            mBinding.btnItem.text =
                mBinding.btnItem.context.getString(
                    R.string.variant_size,
                    item.weightLabel,
                    item.weightMeasureLabel
                )
        }
    }

    interface OnItemClickListener {
        fun onItemClickListener(item: OptionValue)
    }
}
