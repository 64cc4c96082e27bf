package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.iot.Feature
import com.bravitra.spinncoffee.databinding.ListFooterReleaseNoteBinding
import com.bravitra.spinncoffee.databinding.ListItemReleaseNoteBinding

/**
 * Adapter class for displaying a list of release note features in a RecyclerView,
 * including a footer with a "Continue" button.
 *
 * @param mItems List of features to be displayed in the RecyclerView.
 * @param mOnButtonClickListener Interface to handle button click events in the footer.
 */
class ReleaseNoteFeaturesAdapter(
    private val mItems: List<Feature>,
    private val mOnButtonClickListener: OnButtonClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the view type for the item at a given position.
     * If the position is the last + 1, it's considered a footer (TYPE_FOOTER).
     */
    override fun getItemViewType(position: Int): Int {
        // The footer sits one past the last feature. Example: 3 features use positions 0–2 as
        // items and position 3 as the footer.
        return if (position == mItems.size) TYPE_FOOTER else TYPE_ITEM
    }

    /**
     * Inflates the correct layout depending on the view type (either item or footer).
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_ITEM gets the footer layout.
        return if (viewType == TYPE_ITEM) {
            val itemBinding = ListItemReleaseNoteBinding.inflate(inflater, parent, false)
            ReleaseNoteViewHolder(itemBinding)
        } else {
            val footerBinding = ListFooterReleaseNoteBinding.inflate(inflater, parent, false)
            FooterViewHolder(footerBinding)
        }
    }

    /**
     * Binds data to the appropriate item in the list.
     * If the holder is for a regular item, it binds the item data to the ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer has nothing to bind. Only item holders reach mItems[position], and their
        // positions are always below mItems.size.
        if (holder is ReleaseNoteViewHolder) {
            holder.bind(mItems[position])
        }
    }

    /**
     * Returns the total item count, including one additional item for the footer.
     */
    override fun getItemCount(): Int {
        // Always at least 1, so an empty feature list still shows the footer.
        return 1 + mItems.size
    }

    /**
     * ViewHolder for regular items in the RecyclerView.
     * It binds data to the item view, including item number, title, and body text.
     */
    class ReleaseNoteViewHolder(private val mBinding: ListItemReleaseNoteBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Binds the given [Feature] to the view.
         * Sets the item number, title, and body text in the corresponding views.
         *
         * @param item The feature item to be displayed.
         */
        fun bind(item: Feature) {
            mBinding.apply {
                // Numbering is 1-based: position 0 shows "1". The position is read when the row is
                // bound.
                tvNumber.text = (bindingAdapterPosition + 1).toString()
                tvTitle.text = item.title // Set the title of the feature.
                tvBody.text = item.body // Set the body text of the feature.
            }
        }
    }

    /**
     * ViewHolder for the footer of the RecyclerView, which contains a "Continue" button.
     * It handles the click event of the button and calls the provided listener.
     *
     * @param mBinding The binding for the footer view.
     */
    inner class FooterViewHolder(mBinding: ListFooterReleaseNoteBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        /**
         * The class is inner so onClick can reach the adapter's mOnButtonClickListener.
         */
        init {
            // Set the click listener for the "Continue" button in the footer.
            mBinding.btnContinue.setOnClickListener(this)
        }

        /**
         * Handles the click event on the button by invoking the [onButtonClick] method
         * of the provided listener.
         */
        override fun onClick(v: View?) {
            mOnButtonClickListener.onButtonClick()
        }
    }

    /**
     * Interface used to handle button clicks in the footer.
     */
    interface OnButtonClickListener {
        fun onButtonClick()
    }

    companion object {
        /**
         * The two values must differ, since getItemViewType and onCreateViewHolder tell rows apart
         * by them.
         */
        private const val TYPE_ITEM = 0 // View type for regular items in the RecyclerView.
        private const val TYPE_FOOTER = 1 // View type for the footer in the RecyclerView.
    }
}
