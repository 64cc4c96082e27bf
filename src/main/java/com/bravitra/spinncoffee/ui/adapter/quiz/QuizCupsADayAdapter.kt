/*
 * Shows a fixed list of six cups-a-day ranges as single-choice cards. A single selected index
 * drives how each row is drawn. setDataSource restores the selection by matching a code-name
 * string, and a click moves the selection. Both paths trigger rebinds so that the old and new rows
 * redraw. Clicks report the localized code-name string to the listener, not the row index.
 */
package com.bravitra.spinncoffee.ui.adapter.quiz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemCupsADayBinding
import com.bravitra.uicore.hide
import com.bravitra.uicore.show

class QuizCupsADayAdapter(
    val mOnItemClickListener: OnCupsADayItemClickListener
) : RecyclerView.Adapter<QuizCupsADayAdapter.CupsADayViewHolder>() {

    /**
     * -1 means no row is selected, so no row's adapter position can match it in bind.
     */
    private var mSelectedPosition: Int = -1

    /**
     * codeNameStringResource is used for matching and for the callback value; nameStringResource
     * is the text shown.
     */
    private var mItems: List<CupsADayItem> = listOf(
        CupsADayItem(R.string.cups_0_2, R.string.cups_below_2),
        CupsADayItem(R.string.cups_3_4, R.string.cups_3_4),
        CupsADayItem(R.string.cups_5_6, R.string.cups_5_6),
        CupsADayItem(R.string.cups_7_9, R.string.cups_7_9),
        CupsADayItem(R.string.cups_10_14, R.string.cups_10_14),
        CupsADayItem(R.string.cups_15, R.string.cups_15)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CupsADayViewHolder =
        ListItemCupsADayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { CupsADayViewHolder(it) }

    override fun onBindViewHolder(holder: CupsADayViewHolder, position: Int) {
        mItems.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = mItems.size

    /**
     * A null value keeps the current selection. A string that matches no item makes indexOfFirst
     * return -1, which clears the selection. Matching compares against strings resolved through
     * the given context, so they depend on its locale.
     */
    fun setDataSource(userSelectedPosition: String?, context: Context) {
        userSelectedPosition?.let {
            mSelectedPosition = mItems.indexOfFirst {
                context.getString(it.codeNameStringResource) == userSelectedPosition
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The old row is notified before the index is reset. Its rebind runs later, once
     * mSelectedPosition is already -1, so it redraws as unselected.
     */
    fun clearSelection() {
        notifyItemChanged(mSelectedPosition)
        mSelectedPosition = -1
    }

    data class CupsADayItem(
        val codeNameStringResource: Int,
        val nameStringResource: Int
    )

    inner class CupsADayViewHolder(
        private val mBinding: ListItemCupsADayBinding
    ) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        override fun onClick(v: View) {
            // A holder can lose its position during layout changes, and indexing mItems with it
            // would then fail.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // Both the previous and the new rows are rebound. For example, moving from row 0 to
            // row 3 redraws rows 0 and 3 only.
            notifyItemChanged(mSelectedPosition)
            mSelectedPosition = bindingAdapterPosition
            notifyItemChanged(mSelectedPosition)
            mOnItemClickListener.onCupsADayItemClick(
                itemView.context.getString(mItems[mSelectedPosition].codeNameStringResource)
            )
        }

        fun bind(item: CupsADayItem) {
            // The holder itself is the click listener, and it is set again on every bind.
            mBinding.root.setOnClickListener(this)
            mBinding.tvCupsADayName.setText(item.nameStringResource)
            // Selection is compared by adapter position, so mSelectedPosition must be updated
            // before the matching notify calls.
            if (mSelectedPosition == bindingAdapterPosition) {
                mBinding.mvcCupsADayBorder.run {
                    strokeWidth = -itemView.context.resources
                        .getDimensionPixelSize(R.dimen.two)
                    strokeWidth = itemView.context.resources
                        .getDimensionPixelSize(R.dimen.two)
                    setStrokeColor(
                        ResourcesCompat.getColor(
                            itemView.context.resources, R.color.coral, null
                        )
                    )
                }
                mBinding.flImageContainer.setBackgroundResource(R.color.coral_opacity_10)
                mBinding.vCircleContainer.setBackgroundResource(R.drawable.bg_circle_white)
                mBinding.ivChecked.show()
            } else {
                mBinding.mvcCupsADayBorder.run {
                    strokeWidth = -itemView.context.resources
                        .getDimensionPixelSize(R.dimen.one)
                    strokeWidth = itemView.context.resources
                        .getDimensionPixelSize(R.dimen.one)
                    setStrokeColor(
                        ResourcesCompat.getColor(
                            itemView.context.resources, R.color.platinum, null
                        )
                    )
                }
                mBinding.flImageContainer.setBackgroundResource(android.R.color.white)
                mBinding.vCircleContainer.setBackgroundResource(R.drawable.bg_circle_coral_transparent)
                mBinding.ivChecked.hide()
            }
        }
    }

    /**
     * Receives the selected range as the resolved code-name string.
     */
    interface OnCupsADayItemClickListener {
        fun onCupsADayItemClick(cupsADayCodeName: String)
    }
}
