/*
 * Shows a list of roasters in a RecyclerView, in one of three row layouts chosen by the
 * constructor's content layout, with a fixed number of placeholder rows until a list is supplied.
 * getItemViewType and getItemCount decide the rows together: before setDataSource gives a list
 * every row is a placeholder; after it each roaster is a content row, and while
 * setProgressVisibility(true) holds, one progress footer follows the last roaster. The inner view
 * holders read the adapter's list, selected roaster, elevation and click listener directly. A
 * click redraws the tapped row and passes its roaster and position to the listener.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bravitra.model.capitalizeWords
import com.bravitra.model.marketplace.business.data.Roaster
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemEndlessProgressBinding
import com.bravitra.spinncoffee.databinding.ListItemRoasterBinding
import com.bravitra.spinncoffee.databinding.ListItemRoasterHorizontalBinding
import com.bravitra.spinncoffee.databinding.ListItemRoasterSmallBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.load
import com.bravitra.uicore.showIf

/**
 * mContentLayout only chooses which binding to inflate; any layout other than the small or
 * horizontal roaster layouts falls back to the full roaster row. mPlaceHoldersCount is the row
 * count while no list has been set.
 */
class RoastersAdapter(@LayoutRes private val mContentLayout: Int, @LayoutRes private val mPlaceHolderLayout: Int, private val mPlaceHoldersCount: Int) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        private const val PLACEHOLDER_TYPE = 0
        private const val CONTENT_TYPE = 1
        const val PROGRESS_TYPE = 2
    }

    /**
     * Null means no data yet and switches the adapter to placeholder rows; an empty list gives
     * zero rows, or just the footer while loading.
     */
    private var mItems: List<Roaster>? = null
    /**
     * Selected roaster, matched by id; only the horizontal row reacts to it.
     */
    private var mRoaster: Roaster? = null
    /**
     * Read from R.dimen.one in onCreateViewHolder; placeholders and content rows use twice this
     * value as elevation.
     */
    private var elevationDimen = 0f
    /**
     * When true, getItemCount adds one footer row.
     */
    private var isLoading: Boolean = false
    private var mOnItemClickListener: OnRoasterItemClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // The position right after the last roaster is the progress footer
        if (mItems != null)
            // Example: with 5 roasters and loading on, getItemCount is 6, positions 0 to 4 are
            // content and position 5 is the footer.
            return if (mItems!!.size == position)
                PROGRESS_TYPE
            else
                CONTENT_TYPE
        // No list yet, so every position is a placeholder.
        return PLACEHOLDER_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Set again on each holder creation, so it is in place before any bind runs.
        elevationDimen = parent.context.resources.getDimension(R.dimen.one)
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Chosen by the constructor's layout id, not by position, so every content row in one
            // adapter uses the same layout.
            CONTENT_TYPE -> when (mContentLayout) {
                R.layout.list_item_roaster_small -> RoasterSmallViewHolder(ListItemRoasterSmallBinding.inflate(inflater, parent, false))
                R.layout.list_item_roaster_horizontal -> RoasterHorizontalViewHolder(ListItemRoasterHorizontalBinding.inflate(inflater, parent, false))
                else -> RoasterViewHolder(ListItemRoasterBinding.inflate(inflater, parent, false))
            }
            PROGRESS_TYPE -> ProgressFooterViewHolder(ListItemEndlessProgressBinding.inflate(inflater, parent, false))
            else -> {
                // The placeholder layout has no binding class here, so it is inflated directly by
                // its id.
                val view = inflater.inflate(mPlaceHolderLayout, parent, false)
                PlaceholderViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            PLACEHOLDER_TYPE -> {
                (vh as PlaceholderViewHolder).bind()
            }
            PROGRESS_TYPE -> {
                (vh as ProgressFooterViewHolder).bind()
            }
            CONTENT_TYPE -> {
                // A position outside the list leaves the row as it is instead of throwing.
                val roaster = mItems?.getOrNull(position)
                if (roaster != null && vh is RoasterBindable)
                    vh.bind(roaster)
            }
        }
    }

    override fun getItemCount(): Int {
        val progressCount = if (isLoading) 1 else 0
        // With no list this returns the placeholder count, with no footer even while loading; for
        // example 3 configured placeholders give 3 rows.
        return mItems?.let { it.size + progressCount } ?: mPlaceHoldersCount
    }

    fun setDataSource(roastersList: List<Roaster>?) {
        mItems = roastersList
        // The whole list is redrawn, since the new list is not diffed against the old one.
        notifyDataSetChanged()
    }

    fun setSelectedRoaster(roaster: Roaster?) {
        mRoaster = roaster
        // A full refresh makes the previously selected row and the new one both redraw.
        notifyDataSetChanged()
    }

    fun setProgressVisibility(isVisible: Boolean) {
        // A repeated call with the same value returns early, so the footer is not inserted or
        // removed twice.
        if (isLoading == isVisible) return
        isLoading = isVisible
        // The footer sits at index size, so this expects setDataSource to have given a non-null
        // list first.
        if (isVisible) notifyItemInserted(mItems!!.size) else notifyItemRemoved(mItems!!.size)
    }

    fun setOnItemClickListener(onItemClickListener: OnRoasterItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    inner class PlaceholderViewHolder(private val view: View) : ViewHolder(view) {
        fun bind() {
            view.elevation = (elevationDimen * 2)
        }
    }

    inner class ProgressFooterViewHolder(private val mBinding: ListItemEndlessProgressBinding) : ViewHolder(mBinding.root) {
        fun bind() {
            // Hides the footer content if it is rebound after loading has stopped.
            mBinding.flMore.showIf(isLoading)
        }
    }

    inner class RoasterHorizontalViewHolder(private val mBinding: ListItemRoasterHorizontalBinding) : ViewHolder(mBinding.root), RoasterBindable, OnClickListener {
        override fun bind(roaster: Roaster) {
            itemView.elevation = elevationDimen * 2
            // With no selection the row keeps its layout's own check mark visibility and
            // background.
            if (mRoaster != null) {
                mBinding.ivSelected.showIf(mRoaster?.id == roaster.id)
                // The selected row gets solid white, every other row a translucent white.
                mBinding.root.setBackgroundResource(if (mRoaster?.id == roaster.id) android.R.color.white else R.color.white_opacity_80)
            }
            mBinding.ivRoasterImage.load(ImageHelper.withWidthHeight(roaster.logo, R.dimen.sixty), R.drawable.ic_placeholder_roaster)
            mBinding.tvRoasterName.text = roaster.name
            // Nulls are dropped before joining, so a missing city shows only the state id, and
            // when both are missing the text is empty.
            mBinding.tvRoasterAddress.text = listOfNotNull(roaster.shipping?.city?.capitalizeWords(), roaster.shipping?.stateId).joinToString(", ")
            // activeProductsCount picks the plural form and is also passed as the format argument.
            mBinding.tvProductsCount.text = itemView.context.resources.getQuantityString(R.plurals.products_count, roaster.activeProductsCount, roaster.activeProductsCount)
        }

        override fun onClick(v: View?) {
            // Ignores clicks on a row that is being removed or not yet laid out.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val position = bindingAdapterPosition
            // The row is redrawn even when no roaster is found at that position.
            notifyItemChanged(position)
            mItems?.getOrNull(position)?.let {
                mOnItemClickListener?.onRoasterItemClick(it, position)
            }
        }

        init {
            mBinding.root.setOnClickListener(this)
        }
    }

    inner class RoasterViewHolder(private val mBinding: ListItemRoasterBinding) : ViewHolder(mBinding.root), RoasterBindable, OnClickListener {
        override fun bind(roaster: Roaster) {
            itemView.elevation = elevationDimen * 2
            // The logo is sized by R.dimen.one_hun_twelve; the small and horizontal rows use their
            // own dimens.
            mBinding.ivRoasterImage.load(ImageHelper.withWidthHeight(roaster.logo, R.dimen.one_hun_twelve), R.drawable.ic_placeholder_roaster)
            mBinding.tvRoasterName.text = roaster.name
            mBinding.tvRoasterAddress.text = listOfNotNull(roaster.shipping?.city?.capitalizeWords(), roaster.shipping?.stateId).joinToString(", ")
        }

        /**
         * Same click handling as the horizontal row.
         */
        override fun onClick(v: View?) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val position = bindingAdapterPosition
            notifyItemChanged(position)
            mItems?.getOrNull(position)?.let {
                mOnItemClickListener?.onRoasterItemClick(it, position)
            }
        }

        init {
            mBinding.root.setOnClickListener(this)
        }
    }

    inner class RoasterSmallViewHolder(private val mBinding: ListItemRoasterSmallBinding) : ViewHolder(mBinding.root), RoasterBindable, OnClickListener {
        override fun bind(roaster: Roaster) {
            itemView.elevation = elevationDimen * 2
            mBinding.ivRoasterImage.load(ImageHelper.withWidthHeight(roaster.logo, R.dimen.sixty_nine), R.drawable.ic_placeholder_roaster)
            mBinding.tvRoasterName.text = roaster.name
            mBinding.tvRoasterAddress.text = listOfNotNull(roaster.shipping?.city?.capitalizeWords(), roaster.shipping?.stateId).joinToString(", ")
        }

        /**
         * Same click handling as the other two content rows.
         */
        override fun onClick(v: View?) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val position = bindingAdapterPosition
            notifyItemChanged(position)
            mItems?.getOrNull(position)?.let {
                mOnItemClickListener?.onRoasterItemClick(it, position)
            }
        }

        init {
            mBinding.root.setOnClickListener(this)
        }
    }

    /**
     * Receives the clicked roaster and its adapter position.
     */
    fun interface OnRoasterItemClickListener {
        fun onRoasterItemClick(roaster: Roaster, position: Int)
    }

    /**
     * Lets onBindViewHolder bind any of the three content holders without checking their class; a
     * holder that does not implement it stays unbound.
     */
    private fun interface RoasterBindable {
        fun bind(roaster: Roaster)
    }
}
