/*
 * Shows a clickable list of countries with a check mark on the selected row and a fast-scroll
 * section index. The selection starts at the position given to the constructor and moves on each
 * tap. A tap redraws the old and new rows, then reports the country and its position to the
 * OnItemClickListener. getSections builds the section labels and, as a side effect, the position
 * table that getPositionForSection reads, so it must run before any position lookup.
 */
package com.bravitra.spinncoffee.ui.adapter.shipping

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.Country
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemSimpleTextClickableWithIndexBinding
import java.util.ArrayList
import java.util.Locale

class CountryWithIndexAdapter(private var mSelectedPosition: Int) :
    RecyclerView.Adapter<CountryWithIndexAdapter.CountryItemViewHolder>(), SectionIndexer {

    private var mItems: List<Country>? = null

    /**
     * Filled only by getSections; reading it earlier throws because it is lateinit. Holds, for
     * each section index, the first list position of that section.
     */
    private lateinit var mSectionPositions: ArrayList<Int>

    private var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemSimpleTextClickableWithIndexBinding.inflate(inflater, parent, false)
        return CountryItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CountryItemViewHolder, position: Int) {
        mItems?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = mItems?.size ?: 0

    /**
     * Section 0 is "*" at position 0. Then each item from index 4 onward adds its uppercased first
     * letter the first time that letter appears, recording that index. Example: items 4 to 6 named
     * Albania, Algeria and Belgium give sections *, A, B and positions 0, 4, 6.
     */
    override fun getSections(): Array<String> {
        val sections = ArrayList<String>(27)
        mSectionPositions = ArrayList(27)
        if (!sections.contains("*")) {
            sections += "*"
            mSectionPositions.add(0)
        }
        val count = mItems?.size ?: 0
        (4 until count).forEach {
            // A null or empty name gives a null section and is skipped.
            val section = mItems?.getOrNull(it)?.name?.getOrNull(0)?.toString()?.uppercase(Locale.US)
            if (section != null && !sections.contains(section)) {
                sections.add(section)
                mSectionPositions.add(it)
            }
        }
        return sections.toTypedArray()
    }

    /**
     * Expects sectionIndex within the array most recently returned by getSections.
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        return mSectionPositions[sectionIndex]
    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    fun setDataSource(list: List<Country>?) {
        mItems = list
        // The selected position and the section table are left as they were; the table reflects
        // the new list only after getSections runs again.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    inner class CountryItemViewHolder(
        private val mBinding: ListItemSimpleTextClickableWithIndexBinding
    ) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        init {
            // The holder itself is the click listener, set once at creation because the holder is
            // reused across positions.
            mBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Ignore clicks while the holder has no adapter position
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            // The old row is redrawn before the position changes so its bind clears the check
            // mark; the new row is redrawn afterwards so its bind draws it.
            notifyItemChanged(mSelectedPosition)
            mSelectedPosition = bindingAdapterPosition
            notifyItemChanged(mSelectedPosition)

            // getOrNull skips the callback when the list is null or no longer holds that position.
            mItems?.getOrNull(mSelectedPosition)?.let {
                mOnItemClickListener?.onCountryItemClick(it, mSelectedPosition)
            }
        }

        fun bind(country: Country) {
            mBinding.tvText.text = country.name

            // Compared with the holder's current position. The selected row gets the check
            // drawable on its right side, and other rows clear all four slots so reused holders
            // lose a stale mark.
            if (mSelectedPosition == bindingAdapterPosition) {
                mBinding.tvText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, AppCompatResources.getDrawable(
                        itemView.context, R.drawable.ic_sort_check
                    ), null
                )
            } else {
                mBinding.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    interface OnItemClickListener {
        fun onCountryItemClick(country: Country, position: Int)
    }
}
