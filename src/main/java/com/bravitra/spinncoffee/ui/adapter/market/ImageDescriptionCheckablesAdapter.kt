/*
 * Displays selectable filter options, each an ImgDescItem whose isSelected flag is toggled by
 * tapping its row. The constructor's type fixes one layout for every row. ITEM_TYPE_TWO_IMAGES
 * draws the option image under a selection overlay, while ITEM_TYPE_IMAGE_WITH_TEXT, or any other
 * value, draws an image above a text label. Selection state lives in the items themselves, so the
 * caller's list reflects taps directly, and the registered OnItemClickListener is told after each
 * toggle. No rows appear until setDataSource supplies a list.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemTopImgBottomTextCheckableBinding
import com.bravitra.spinncoffee.databinding.ListItemTwoImagesBinding
import com.bravitra.spinncoffee.model.filter.ImgDescItem
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.load
import com.bravitra.uicore.showIf

class ImageDescriptionCheckablesAdapter(private val mType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setDataSource is called; tapped items are changed in place rather than copied.
     */
    private var mItems: List<ImgDescItem>? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    inner class TwoImagesCheckableViewHolder(
        private val mBinding: ListItemTwoImagesBinding,
    ) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener, IImgDescBinder {

        /**
         * The option picture goes in the background so the foreground can hold the selection
         * overlay; clearing the foreground when unselected matters because recycled holders keep
         * their previous item's drawable.
         */
        override fun bind(item: ImgDescItem) {
            mBinding.ivImage.apply {
                setBackgroundResource(item.imageResource)

                if (item.isSelected) {
                    setImageResource(R.drawable.bg_roast_filter_selected)
                } else {
                    setImageDrawable(null)
                }

                // A textResource of -1 marks an item with no string resource, so no content
                // description is taken from it.
                if (item.textResource != -1) {
                    contentDescription = context.getString(item.textResource)
                }
            }
            mBinding.root.setOnClickListener(this)
            mBinding.ivTick.showIf(item.isSelected)
        }

        /**
         * Ignores taps on a row that is being removed or not yet laid out, where the holder has no
         * adapter position.
         */
        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            val position = bindingAdapterPosition
            // notifyItemChanged only schedules a rebind, so the toggle made just below is what the
            // next layout pass draws, showing or hiding the tick and overlay.
            notifyItemChanged(position)

            val item = mItems?.getOrNull(position)
            item?.let {
                it.isSelected = !it.isSelected
                mOnItemClickListener?.onItemClick(item, position)
            }
        }
    }

    inner class ImageDescCheckableViewHolder(
        private val mBinding: ListItemTopImgBottomTextCheckableBinding,
    ) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener, IImgDescBinder {

        override fun bind(item: ImgDescItem) {
            // An imageResource of -1 means the option comes from data rather than resources. The
            // image is loaded from imageUri through ImageHelper.withWidthHeight with the
            // sixty_four dimension, ic_coffee is also passed to load, and the label is the plain
            // text. Otherwise both image and label come from resources.
            if (item.imageResource == -1) {
                mBinding.ivImage.load(
                    ImageHelper.withWidthHeight(
                        item.imageUri,
                        R.dimen.sixty_four
                    ),
                    R.drawable.ic_coffee
                )
                mBinding.tvDescription.text = item.text
            } else {
                mBinding.ivImage.setImageResource(item.imageResource)
                mBinding.tvDescription.setText(item.textResource)
            }
            mBinding.root.setOnClickListener(this)
            mBinding.ivTick.showIf(item.isSelected)
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            val position = bindingAdapterPosition
            notifyItemChanged(position)

            val item = mItems?.getOrNull(position)
            item?.let {
                it.isSelected = !it.isSelected
                mOnItemClickListener?.onItemClick(item, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any unrecognised viewType falls back to the image-with-text layout.
        return when (viewType) {
            ITEM_TYPE_TWO_IMAGES -> {
                TwoImagesCheckableViewHolder(
                    ListItemTwoImagesBinding.inflate(inflater, parent, false)
                )
            }

            ITEM_TYPE_IMAGE_WITH_TEXT -> {
                ImageDescCheckableViewHolder(
                    ListItemTopImgBottomTextCheckableBinding.inflate(inflater, parent, false)
                )
            }

            else -> {
                ImageDescCheckableViewHolder(
                    ListItemTopImgBottomTextCheckableBinding.inflate(inflater, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems?.getOrNull(position)
        item?.let {
            (holder as? IImgDescBinder)?.let {
                it.bind(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mItems == null) 0 else mItems!!.size
    }

    fun setDataSource(allItems: List<ImgDescItem>?) {
        mItems = allItems
        notifyDataSetChanged()
    }

    /**
     * Every position reports the constructor's type, so all rows in one adapter share a single
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return mType
    }

    private interface IImgDescBinder {

        fun bind(item: ImgDescItem)
    }

    interface OnItemClickListener {

        fun onItemClick(item: ImgDescItem, position: Int)
    }

    /**
     * Passing null stops the callbacks, but taps still toggle the items.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    companion object {

        const val ITEM_TYPE_TWO_IMAGES = 0
        const val ITEM_TYPE_IMAGE_WITH_TEXT = 1
    }
}
