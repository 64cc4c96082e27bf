/*
 * Lists the saved addresses for an order and tracks a single selected row by its position.
 * setDataSource replaces the list, the selected index and the order's country, then rebinds every
 * row. A null source becomes an empty list with no selection. Each row shows the selection marker
 * only when its position equals mSelectedPosition, and the divider under the last row is hidden.
 * Tapping an unselected row moves the selection only if that address's countryId equals the order
 * country, and the listener then receives the new address. Otherwise onWrongCountry is called and
 * the selection stays where it was.
 */
package com.bravitra.spinncoffee.ui.adapter.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository.toFormattedString
import com.bravitra.spinncoffee.databinding.ListItemOrderShippingAddressBinding
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.invisibleIf
import com.bravitra.uicore.styleAddress

class OrderShippingAddressAdapter :
    RecyclerView.Adapter<OrderShippingAddressAdapter.ShippingAddressViewHolder>() {

    private var mItems: List<Address>? = null

    private var mOnItemClickListener: OnShippingAddressClickListener? = null

    /**
     * -1 means no row is selected; the value is compared against bindingAdapterPosition in both
     * bind and onClick.
     */
    private var mSelectedPosition = -1
    /**
     * Compared with == against each Address.countryId, so a null order country matches only
     * addresses whose countryId is also null.
     */
    private var mOrderCountry: String? = null

    interface OnShippingAddressClickListener {
        fun onShippingAddressClick(shippingAddress: Address)
        fun onWrongCountry()
    }

    /**
     * selectedAddressPosition is stored as given and not checked against the list size; an index
     * outside the list leaves every marker hidden.
     */
    fun setDataSource(
        dataSource: List<Address>?,
        selectedAddressPosition: Int,
        orderCountry: String?
    ) {

        if (dataSource != null) {
            mItems = dataSource
            mSelectedPosition = selectedAddressPosition
        } else {
            mItems = ArrayList()
            mSelectedPosition = -1
        }

        this.mOrderCountry = orderCountry

        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnShippingAddressClickListener?) {

        mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingAddressViewHolder {

        val binding = ListItemOrderShippingAddressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ShippingAddressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShippingAddressViewHolder, position: Int) {

        mItems?.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int =
        mItems?.size ?: 0


    inner class ShippingAddressViewHolder(private val mBinding: ListItemOrderShippingAddressBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        View.OnClickListener {

        fun bind(address: Address) {

            // The marker shows only on the row whose current adapter position equals
            // mSelectedPosition, so exactly one row is marked when the index is valid.
            mBinding.ivIsSelected.invisibleIf(mSelectedPosition != bindingAdapterPosition)
            mBinding.tvAddressInfo.text = styleAddress(
                itemView.context,
                address.name,
                address.toFormattedString()
            )
            // itemCount is the adapter's getItemCount, so with three addresses only the row at
            // position 2 hides its divider.
            mBinding.vBottomDivider.hideIf(bindingAdapterPosition == itemCount - 1)

            mBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {

            // NO_POSITION arises when a row's position is unknown, for example while it is being
            // removed, so there is no address to look up.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            // Tapping the row that is already selected does nothing and fires no callback.
            if (bindingAdapterPosition != mSelectedPosition) {

                val countryId = mItems?.getOrNull(bindingAdapterPosition)?.countryId

                // only allow items with correct countries to be changed
                if (countryId == mOrderCountry) {
                    // The old and new rows are both notified so the old one loses its marker and
                    // the new one gains it. For example, with row 0 selected and row 2 tapped,
                    // rows 0 and 2 rebind, mSelectedPosition becomes 2, and the listener gets the
                    // address at index 2.
                    notifyItemChanged(mSelectedPosition)
                    mSelectedPosition = bindingAdapterPosition
                    notifyItemChanged(mSelectedPosition)

                    mItems?.getOrNull(mSelectedPosition)?.let { address ->
                        mOnItemClickListener?.onShippingAddressClick(address)
                    }
                } else {
                    // The selection and the rows are left unchanged; the caller handles the
                    // mismatch through this callback.
                    mOnItemClickListener?.onWrongCountry()
                }
            }
        }
    }
}
