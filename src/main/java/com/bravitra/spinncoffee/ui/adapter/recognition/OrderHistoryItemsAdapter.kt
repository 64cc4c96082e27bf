/*
 * Lists the lines of one order, each showing the product image, the product name and the roaster
 * name. The select button is shown only for products whose roaster is active. Tapping it passes
 * the tapped OrderItem to the listener given through setOnSelectClickListener, which
 * OrderHistoryAdapter sets when it builds this adapter.
 */
package com.bravitra.spinncoffee.ui.adapter.recognition

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.OrderItem
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemProductSelectActionBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.showIf

/**
 * The list is fixed at construction and has no setter, so a changed order needs a new adapter.
 */
class OrderHistoryItemsAdapter(private val mItems: List<OrderItem>) :
    RecyclerView.Adapter<OrderHistoryItemsAdapter.OrderItemViewHolder>() {

    private var mSelectListener: OrderHistoryItemButtonClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemProductSelectActionBinding.inflate(inflater, parent, false)
        return OrderItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int = mItems.size

    /**
     * Accepts null, and then select taps do nothing.
     */
    fun setOnSelectClickListener(listener: OrderHistoryItemButtonClickListener?) {
        mSelectListener = listener
    }

    inner class OrderItemViewHolder(
        private val mBinding: ListItemProductSelectActionBinding
    ) : RecyclerView.ViewHolder(mBinding.root) {

        fun bind(item: OrderItem) {
            val product = item.product

            mBinding.ivProduct.load(
                ImageHelper.withWidthHeight(item.product?.imageUrl, R.dimen.forty),
                R.drawable.ic_placeholder_roast
            )

            mBinding.tvProductName.text = product?.name
            mBinding.tvProductDescription.text = product?.roaster?.name
            // True only when product, roaster and active are all present and active is true; null
            // anywhere counts as false.
            mBinding.btnSelect.showIf(product?.roaster?.active == true)
            // The item is looked up from the holder's position at tap time. NO_POSITION, as during
            // removal, drops the tap, and the listener is read at tap time too.
            mBinding.btnSelect.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) mSelectListener?.onSelectClick(mItems[position])
            }
            // Hidden on every bind, since this list shows no extra actions or overlay.
            mBinding.ivAdditionalActions.hide()
            mBinding.vOverlay.hide()
        }
    }
}
