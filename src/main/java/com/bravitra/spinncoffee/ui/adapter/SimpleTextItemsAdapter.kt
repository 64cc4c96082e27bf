/*
 * A RecyclerView adapter shows an array of TextCodeItem entries as clickable buttons, in either
 * single-choice or multi-choice mode. The mode is set for the whole list by the type given to the
 * secondary constructor. Both view holders change the items' isSelected flags in place on click
 * and then notify the adapter, so the array itself holds the selection that getAllSelectedItems
 * and the filter queries read later. The index mDefaultPosition marks a default entry that those
 * queries skip and that, in multi mode, stands for nothing else being selected. A listener set
 * through setOnItemClickListener gets the clicked code and position after the flags change.
 */
package com.bravitra.spinncoffee.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.marketplace.business.data.OrderItem
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemSimpleTextClickableBinding

/**
 * With this primary constructor, mDefaultPosition and mType stay 0, so the list runs in single
 * mode with the default at index 0.
 */
class SimpleTextItemsAdapter(private var mItems: Array<TextCodeItem>, defaultSelected: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * In single mode this is the index of the checked row; onClick unchecks it before checking the
     * new row, so it must be a valid index into mItems.
     */
    private var mSelectedPosition = defaultSelected
    private var mDefaultPosition = 0
    private var mType = 0
    private var mOnItemClickListener: OnItemClickListener? = null

    constructor(items: Array<TextCodeItem>, defaultSelected: Int, type: Int) : this(
        mItems = items,
        defaultSelected = defaultSelected
    ) {
        // Only this constructor ties the default index to defaultSelected; the same index also
        // becomes the starting mSelectedPosition.
        mDefaultPosition = defaultSelected
        mType = type
    }

    interface OnItemClickListener {
        fun onTextItemClick(code: String, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ListItemSimpleTextClickableBinding =
            ListItemSimpleTextClickableBinding.inflate(inflater, parent, false)
        // viewType always equals mType, so one list never mixes both holder kinds.
        return if (viewType == SINGLE_TYPE) TextItemViewHolder(binding) else TextItemMultiplySelectViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            SINGLE_TYPE -> {
                val item: TextCodeItem = mItems[position]
                val vh = holder as TextItemViewHolder
                vh.bind(item)
            }

            MULTIPLY_TYPE -> {
                val item: TextCodeItem = mItems[position]
                val vh = holder as TextItemMultiplySelectViewHolder
                vh.bind(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun getAllSelectedItems(): List<String> {
        // Example: with index 0 as default and indexes 0, 2 and 3 selected, only the codes at 2
        // and 3 are returned.
        return mItems
            .filterIndexed { index, textCodeItem -> textCodeItem.isSelected && index != mDefaultPosition }
            .map { it.code }
    }

    fun getAllFiltersItems(): List<String> {
        // Same as getAllSelectedItems, but it also drops the "coffee_maker" and auto-order codes,
        // which isCoffeeMakerFilter and isAutoorderFilter report separately.
        return mItems
            .filterIndexed { index, textCodeItem -> textCodeItem.isSelected && index != mDefaultPosition && textCodeItem.code != "coffee_maker" && textCodeItem.code != OrderItem.StatusEnum.AUTOORDER.value }
            .map { it.code }
    }

    fun isAutoorderFilter(): Boolean {
        return mItems
            .filterIndexed { index, textCodeItem -> textCodeItem.isSelected && index != mDefaultPosition && textCodeItem.code == OrderItem.StatusEnum.AUTOORDER.value }
            .isNotEmpty()
    }

    fun isCoffeeMakerFilter(): Boolean {
        return mItems
            .filterIndexed { index, textCodeItem -> textCodeItem.isSelected && index != mDefaultPosition && textCodeItem.code == "coffee_maker" }
            .isNotEmpty()
    }

    /**
     * Only the index moves and no isSelected flag changes, so the next single-mode click clears
     * the flag at this position.
     */
    fun selectSingle(position: Int) {
        mSelectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return mType
    }


    inner class TextItemViewHolder(private val mBinding: ListItemSimpleTextClickableBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        fun bind(item: TextCodeItem) {
            mBinding.btnItem.setOnClickListener(this)
            var text: String? = null
            if (item.stringResource != 0) {
                // A nonzero string resource takes precedence over the plain text.
                text = itemView.context.getString(item.stringResource)
            } else {
                text = item.text
            }
            if (item.isSelected) {
                mBinding.btnItem.setIconResource(R.drawable.ic_sort_check)
            } else {
                mBinding.btnItem.setIconResource(0)
            }
            if (text != null && item.icon != null) {
                // The bounds start at a quarter of the intrinsic size. For example, a 48x48
                // drawable gets bounds (12,12,48,48), so it is drawn in a 36x36 area.
                val d = AppCompatResources.getDrawable(itemView.context, item.icon!!)?.apply {
                    setBounds(
                        intrinsicWidth / 4,
                        intrinsicHeight / 4,
                        intrinsicWidth,
                        intrinsicHeight
                    )
                }!!
                // The trailing space is the one character that the ImageSpan replaces, at index
                // text.length.
                val sb = SpannableString("$text ")
                val imageSpan = ImageSpan(d, ImageSpan.ALIGN_CENTER)
                sb.setSpan(imageSpan, text.length, text.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                mBinding.btnItem.text = sb
            } else {
                mBinding.btnItem.text = text
            }
        }

        override fun onClick(v: View) {
            // Clicks are ignored while the holder has no adapter position, such as during a layout
            // pass after a change.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            // The old row is cleared and redrawn before the new one is checked, so at most one
            // flag stays set through these clicks.
            mItems[mSelectedPosition].isSelected = false
            notifyItemChanged(mSelectedPosition)

            mSelectedPosition = bindingAdapterPosition
            val item = mItems.get(mSelectedPosition)
            item.isSelected = true
            notifyItemChanged(mSelectedPosition)

            mOnItemClickListener?.onTextItemClick(item.code, mSelectedPosition)
        }

    }

    inner class TextItemMultiplySelectViewHolder(private val mBinding: ListItemSimpleTextClickableBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        fun bind(item: TextCodeItem) {
            mBinding.btnItem.setOnClickListener(this)
            if (item.stringResource != 0) {
                mBinding.btnItem.setText(item.stringResource)
            } else {
                mBinding.btnItem.text = item.text
            }
            if (item.isSelected) {
                mBinding.btnItem.setIconResource(R.drawable.bg_checkbox_checked)
            } else {
                mBinding.btnItem.setIconResource(0)
            }
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            // In multi mode this only records the last clicked row for the notify calls and the
            // listener.
            mSelectedPosition = bindingAdapterPosition
            notifyItemChanged(mSelectedPosition)

            val item = mItems.get(mSelectedPosition)
            item.isSelected = !item.isSelected

            // A non-default row was toggled, so the default row's flag is recomputed from the
            // other selections.
            if (mSelectedPosition != mDefaultPosition) {
                // the default item is selected only while nothing else is
                val defaultItem = mItems.get(mDefaultPosition)
                val items = getAllSelectedItems()
                defaultItem.isSelected = items.isEmpty()
                notifyItemChanged(mDefaultPosition)
            } else {
                // Checking the default row clears every other row, and the whole list is redrawn
                // because any row may have changed.
                if (item.isSelected) {
                    mItems.forEachIndexed { index, item ->
                        if (index != mDefaultPosition)
                            item.isSelected = false
                    }
                    notifyDataSetChanged()
                } else {
                    // The default row cannot be unchecked by clicking it, because the toggle above
                    // is undone and the row is redrawn as checked.
                    item.isSelected = true
                    notifyItemChanged(mDefaultPosition)
                }
            }
            mOnItemClickListener?.onTextItemClick(item.code, mSelectedPosition)
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    companion object {
        private const val SINGLE_TYPE = 0
        const val MULTIPLY_TYPE = 1
    }

    /**
     * Holds one entry's label, given either as a string resource or as plain text, together with
     * its code, an optional icon and a mutable selection flag that the adapter changes in place.
     */
    class TextCodeItem {

        var text: String? = null
        var stringResource: Int = 0
        var isSelected = false
        /**
         * A drawable resource appended after the label, used only by the single-mode holder.
         */
        var icon: Int? = null
        /**
         * Every constructor sets the code, so reading it never fails on an uninitialized property.
         */
        lateinit var code: String

        constructor(@StringRes stringResource: Int, code: String) {
            this.stringResource = stringResource
            this.code = code
        }

        constructor(text: String?, code: String) {
            this.text = text
            this.code = code
        }

        constructor(@StringRes stringResource: Int, code: String, @DrawableRes icon: Int?) {
            this.stringResource = stringResource
            this.code = code
            this.icon = icon
        }

        constructor(@StringRes stringResource: Int, code: String, isSelected: Boolean) {
            this.stringResource = stringResource
            this.code = code
            this.isSelected = isSelected
        }

    }
}
