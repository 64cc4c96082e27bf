/*
 * Shows guide steps in a RecyclerView, each row numbered from one with its step text, and forwards
 * row taps to an optional listener. Both binding and clicks look items up in the shared list by
 * adapter position, so a null list or a stale position yields no row content or no callback.
 */
package com.bravitra.spinncoffee.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.spinncoffee.databinding.ListItemGuideItemBinding
import com.bravitra.spinncoffee.model.guide.GuideItem

class GuideItemsAdapter(private val mItems: List<GuideItem>?, private val mOnItemClickListener: OnGuideItemClickListener?) :
    RecyclerView.Adapter<GuideItemsAdapter.GuideItemViewHolder>() {

    interface OnGuideItemClickListener {
        fun onGuideItemClick(item: GuideItem, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideItemViewHolder {
        val itemBinding = ListItemGuideItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GuideItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: GuideItemViewHolder, position: Int) {
        // Nothing is bound when the list is null or the position is outside it.
        mItems?.getOrNull(position)?.let { holder.bind(it) }
    }


    override fun getItemCount(): Int {
        return mItems?.size ?: 0
    }

    inner class GuideItemViewHolder(private val mBinding: ListItemGuideItemBinding) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        override fun onClick(v: View) {
            // NO_POSITION means the row is no longer tied to an adapter position, so the tap is
            // ignored.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val item = mItems?.getOrNull(bindingAdapterPosition)
            item?.let { mOnItemClickListener?.onGuideItemClick(it, bindingAdapterPosition) }
        }

        fun bind(item: GuideItem) {
            // Step labels are one-based: position 0 shows 1, position 4 shows 5.
            val itemNumber = bindingAdapterPosition + 1
            mBinding.tvStep.text = itemNumber.toString()
            mBinding.tvStepDescription.text = item.text

            // The holder itself handles the tap, and onClick looks up the item again at that time.
            mBinding.root.setOnClickListener(this)
        }
    }
}
