/*
 * Shows a list of backlog items as rows, each with a product image, a name, a description line and
 * two action views, and passes taps on those actions to an optional listener. The list is fixed
 * when the adapter is built and may be null, which counts as empty. Each recycled holder's bind
 * resets the views it changes: it clears the row when there is no product data, and otherwise
 * picks the visible actions and text from the widget flag and the item's status. The click
 * handlers do not capture the bound item; they look it up by the holder's current adapter position
 * at the moment of the tap.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.iot.consumer.BacklogItem
import com.bravitra.model.iot.consumer.BacklogItemStatus
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemProductSelectActionBinding
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show

class BacklogItemsAdapter(
    private val mItems: List<BacklogItem>?,
    private val mIsWidget: Boolean,
    private val mOnBacklogItemClickListener: OnBacklogItemClickListener?
) : RecyclerView.Adapter<BacklogItemsAdapter.BacklogItemViewHolder>() {

    inner class BacklogItemViewHolder(private val mBinding: ListItemProductSelectActionBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Read once per holder from the inflated layout, so rows that were colored coral as ACTIVE
         * can be reset to the original color when the holder is reused for another item.
         */
        private val mDefaultDescriptionColors = mBinding.tvProductDescription.textColors

        fun bind(item: BacklogItem) {
            // When productData is null the row is cleared, so nothing this holder last showed
            // stays visible or clickable.
            if (item.productData == null) {
                mBinding.ivProduct.setImageResource(R.drawable.ic_placeholder_roast)
                mBinding.tvProductName.text = null
                mBinding.tvProductDescription.text = null
                mBinding.tvProductDescription.setTextColor(mDefaultDescriptionColors)
                mBinding.btnSelect.setOnClickListener(null)
                mBinding.btnSelect.hide()
                mBinding.ivAdditionalActions.setOnClickListener(null)
                mBinding.ivAdditionalActions.hide()
                mBinding.vOverlay.hide()
            }
            item.productData?.also { productData ->
                mBinding.ivProduct.load(
                    productData.image.withWidthHeight(R.dimen.forty),
                    R.drawable.ic_placeholder_roast
                )
                mBinding.tvProductName.text = productData.name
                mBinding.btnSelect.setOnClickListener {
                    // The item is fetched at tap time. getOrNull returns null for NO_POSITION (-1)
                    // or a stale index, so a tap on a row being removed does nothing.
                    mItems?.getOrNull(bindingAdapterPosition)?.also { item ->
                        // Fall back to the backlog item's product id when the product data has none
                        if (item.productData?.id == null) {
                            // This writes into the product data object held by the list, so the
                            // fallback id stays on that item after the tap, not only for this
                            // call.
                            item.productData?.id = item.productId
                        }
                        mOnBacklogItemClickListener?.onSelectClick(item)
                    }
                }
                mBinding.ivAdditionalActions.setOnClickListener {
                    mItems?.getOrNull(bindingAdapterPosition)?.also { selectProductItem ->
                        mOnBacklogItemClickListener?.onAdditionActionsClick(
                            selectProductItem,
                            bindingAdapterPosition
                        )
                    }
                }

                // In widget mode the status is never read: every row shows the roaster name and
                // has its overlay and additional-actions view hidden.
                if (mIsWidget) {
                    mBinding.vOverlay.hide()
                    mBinding.tvProductDescription.text = productData.roaster?.name
                    mBinding.ivAdditionalActions.hide()
                } else {
                    // Reset first because only the ACTIVE branch sets its own color; without this
                    // a reused row would keep coral text.
                    mBinding.tvProductDescription.setTextColor(mDefaultDescriptionColors)
                    // Example: an AVAILABLE item shows the select button, the additional actions
                    // and the roaster name with no overlay. An ACTIVE item hides both actions and
                    // shows "selected" in coral. USED, REMOVED and any other status all look the
                    // same: overlay shown, additional actions shown, select hidden.
                    when (item.status) {
                        BacklogItemStatus.ACTIVE -> {
                            mBinding.btnSelect.hide()
                            mBinding.ivAdditionalActions.hide()
                            mBinding.tvProductDescription.setTextColor(
                                ResourcesCompat.getColor(itemView.resources, R.color.coral, null)
                            )
                            mBinding.tvProductDescription.setText(R.string.selected)
                            mBinding.vOverlay.hide()
                        }

                        BacklogItemStatus.AVAILABLE -> {
                            mBinding.btnSelect.show()
                            mBinding.ivAdditionalActions.show()
                            mBinding.tvProductDescription.text = productData.roaster?.name
                            mBinding.vOverlay.hide()
                        }

                        BacklogItemStatus.PENDING -> {
                            mBinding.btnSelect.hide()
                            mBinding.ivAdditionalActions.hide()
                            mBinding.tvProductDescription.setText(R.string.ordered)
                            mBinding.vOverlay.hide()
                        }

                        BacklogItemStatus.USED -> {
                            mBinding.btnSelect.hide()
                            mBinding.ivAdditionalActions.show()
                            mBinding.tvProductDescription.setText(R.string.used)
                            mBinding.vOverlay.show()
                        }

                        BacklogItemStatus.REMOVED -> {
                            mBinding.btnSelect.hide()
                            mBinding.ivAdditionalActions.show()
                            mBinding.tvProductDescription.setText(R.string.used)
                            mBinding.vOverlay.show()
                        }

                        else -> {
                            mBinding.btnSelect.hide()
                            mBinding.ivAdditionalActions.show()
                            mBinding.tvProductDescription.setText(R.string.used)
                            mBinding.vOverlay.show()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BacklogItemViewHolder {
        val binding = ListItemProductSelectActionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BacklogItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BacklogItemViewHolder, position: Int) {
        // If the list is null or the position is out of range, bind is skipped and the holder
        // keeps whatever it showed before.
        mItems?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return mItems?.size ?: 0
    }
}
