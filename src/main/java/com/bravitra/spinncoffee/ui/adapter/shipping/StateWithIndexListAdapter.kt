/*
 * Lists states, puts a check mark on the selected one, and provides first-letter sections for a
 * fast-scroll index. The selected position starts from the constructor and moves on each tap,
 * which rebinds the old and new rows and reports the state and its position to the optional
 * listener. getSections builds the letter list and each section's start position in one pass, so
 * getPositionForSection depends on getSections having run after the latest setDataSource.
 */
package com.bravitra.spinncoffee.ui.adapter.shipping

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.State
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemSimpleTextClickableWithIndexBinding
import java.util.Locale

/**
 * mSelectedPosition is an adapter position, and a value outside the list leaves no row checked.
 */
class StateWithIndexListAdapter(private var mSelectedPosition: Int) :
    RecyclerView.Adapter<StateWithIndexListAdapter.StateItemViewHolder>(), SectionIndexer {

    private var mItems: List<State>? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Stays null until getSections runs, then holds the index of the first item for each section
     * letter.
     */
    private var mSectionPositions: ArrayList<Int>? = null

    interface OnItemClickListener {
        fun onStateItemClick(state: State, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateItemViewHolder {
        return StateItemViewHolder(
            ListItemSimpleTextClickableWithIndexBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: StateItemViewHolder, position: Int) {
        mItems?.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int = mItems?.size ?: 0

    /**
     * A null list shows zero rows, and sections are rebuilt only on the next getSections call.
     */
    fun setDataSource(list: List<State>?) {
        mItems = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    inner class StateItemViewHolder(private val mBinding: ListItemSimpleTextClickableWithIndexBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        View.OnClickListener {

        /**
         * The whole row is clickable, and its listener is set once per holder.
         */
        init {
            mBinding.root.run {
                setOnClickListener(this@StateItemViewHolder)
            }
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // Tapping the already selected row still rebinds it and reports it to the listener
            // again.
            notifyItemChanged(mSelectedPosition)
            mSelectedPosition = bindingAdapterPosition
            notifyItemChanged(mSelectedPosition)
            mItems?.getOrNull(mSelectedPosition)?.let {
                mOnItemClickListener?.onStateItemClick(it, mSelectedPosition)
            }
        }

        fun bind(state: State) {
            mBinding.tvText.text = state.name
            if (mSelectedPosition == bindingAdapterPosition) {
                mBinding.tvText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    AppCompatResources.getDrawable(itemView.context, R.drawable.ic_sort_check),
                    null
                )
            } else {
                mBinding.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    override fun getSections(): Array<String> {
        val letters = ArrayList<String>(26)
        mSectionPositions = ArrayList(26)
        // Items with a null or empty name are skipped. Only the first appearance of a letter
        // starts a section, so Alabama, Alaska and Colorado give sections A and C at positions 0
        // and 2.
        for (i in 0 until (mItems?.size ?: 0)) {
            // Locale.US makes the uppercasing independent of the device locale.
            val letter = mItems?.getOrNull(i)?.name?.getOrNull(0)?.toString()?.uppercase(
                Locale.US
            ) ?: continue
            if (!letters.contains(letter)) {
                letters.add(letter)
                mSectionPositions?.add(i)
            }
        }
        return letters.toTypedArray()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // Returns 0 for an out-of-range index or before getSections has run.
        return mSectionPositions?.getOrNull(sectionIndex) ?: 0
    }

    /**
     * Reports section 0 for every position.
     */
    override fun getSectionForPosition(position: Int): Int = 0
}
