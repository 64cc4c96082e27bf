/*
 * Shows a list of shipping addresses in a RecyclerView, marks the primary one, and in edit or
 * delete-only mode makes rows swipeable to reveal edit and delete actions. setDataSource replaces
 * the list, can move the primary address to the top, and records which row is selected. Every
 * bound row reads that shared adapter state. Taps go through the view holder: in edit mode they
 * toggle the swipe layout or fire the edit and remove callbacks, and otherwise they move the
 * selection and report the chosen address.
 */
package com.bravitra.spinncoffee.ui.adapter.shipping

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.bravitra.model.marketplace.user.data.Address
import com.bravitra.repos.AddressesRepository.toFormattedString
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemShippingAddressBinding
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import com.bravitra.uicore.styleAddress

class ShippingAddressesAdapter(
    private val onItemClickListener: OnShippingAddressClickListener,
    private val isOnlyDelete: Boolean = false
) :
    RecyclerView.Adapter<ShippingAddressesAdapter.ShippingAddressViewHolder>() {

    /**
     * items, primaryId, isEditMode and selectedPosition are shared by all view holders and are
     * reset together only by setDataSource.
     */
    private var items: List<Address> = mutableListOf()
    private var primaryId: String? = null
    private var isEditMode = false
    private var selectedPosition = -1

    /**
     * Only onShippingAddressClick must be implemented, since edit and remove have empty defaults.
     * Each callback fires only when the address has a non-null id, which is passed as the second
     * argument.
     */
    interface OnShippingAddressClickListener {
        fun onShippingAddressClick(shippingAddress: Address, id: String)
        fun onShippingAddressEdit(shippingAddress: Address, id: String) {}
        fun onShippingAddressRemove(shippingAddress: Address, id: String) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShippingAddressViewHolder {
        return ShippingAddressViewHolder(
            ListItemShippingAddressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ShippingAddressViewHolder, position: Int) {
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int = items.size

    fun setDataSource(
        dataSource: List<Address>,
        primaryAddressId: String?,
        editMode: Boolean = false,
        sort: Boolean = true
    ) {
        // Sorting by a Boolean key in descending order puts true first, and the sort is stable, so
        // [A, B(primary), C] becomes [B, A, C]. With sort false or no primary id, the caller's
        // order is kept.
        items =
            if (primaryAddressId != null && sort) dataSource.sortedByDescending { it.id == primaryAddressId } else dataSource
        primaryId = primaryAddressId
        // indexOfFirst returns -1 when no address matches or primaryAddressId is null, which
        // leaves no row selected.
        selectedPosition = items.indexOfFirst { it.id == primaryAddressId }
        isEditMode = editMode
        // A full refresh is used because the mode and selection can change what every row shows.
        notifyDataSetChanged()
    }

    inner class ShippingAddressViewHolder(private val mBinding: ListItemShippingAddressBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        /**
         * Being lazy, the listener is created once per holder on first use and is reused across
         * rebinds.
         */
        private val editModeListener: View.OnClickListener by lazy {
            View.OnClickListener { view ->
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                when (view.id) {
                    R.id.llEdit -> {
                        items.getOrNull(bindingAdapterPosition)?.let {
                            val addressId = it.id
                            if (addressId != null) {
                                onItemClickListener.onShippingAddressEdit(it, addressId)
                            }
                        }
                    }
                    R.id.llDelete -> {
                        // The spinner replaces the tick while removal runs, and it stays until
                        // bind runs again for this row.
                        mBinding.pbLoading.show()
                        mBinding.ivIsSelected.hide()
                        items.getOrNull(bindingAdapterPosition)?.let {
                            val addressId = it.id
                            if (addressId != null) {
                                onItemClickListener.onShippingAddressRemove(it, addressId)
                            }
                        }
                    }
                    R.id.llForeground -> {
                        // Tapping the foreground toggles the swipe layout between closed and open.
                        // Any other status, such as mid-swipe, is ignored.
                        if (mBinding.slContainer.openStatus == SwipeLayout.Status.Close) {
                            mBinding.slContainer.open()
                        } else if (mBinding.slContainer.openStatus == SwipeLayout.Status.Open) {
                            mBinding.slContainer.close()
                        }
                    }
                    else -> {}
                }
            }
        }

        fun bind(item: Address) {
            mBinding.tvAddressInfo.setTextColor(
                ResourcesCompat.getColor(
                    itemView.context.resources,
                    R.color.gray_400, null
                )
            )

            // The indicator shows for the primary address, and in edit mode on every row, where it
            // becomes a disclosure arrow instead of a tick.
            mBinding.ivIsSelected.showIf(item.id == primaryId || isEditMode)
            // The spinner shows on the selected row only while its id differs from primaryId. It
            // disappears once setDataSource is called with that address as primary.
            mBinding.pbLoading.showIf(selectedPosition == bindingAdapterPosition && items.getOrNull(
                selectedPosition
            )?.id != primaryId)
            mBinding.tvAddressInfo.text = styleAddress(
                itemView.context,
                item.name,
                item.toFormattedString()
            )
            // Swiping and the delete action are available in edit or delete-only mode, while the
            // edit action appears only in edit mode.
            mBinding.slContainer.isSwipeEnabled = isEditMode || isOnlyDelete
            mBinding.llEdit.showIf(isEditMode)
            mBinding.llEdit.setOnClickListener(editModeListener)
            mBinding.llDelete.showIf(isEditMode || isOnlyDelete)
            mBinding.llDelete.setOnClickListener(editModeListener)

            // The foreground click handler is reassigned on every bind, so a recycled holder
            // always follows the current mode.
            if (isEditMode) {
                mBinding.ivIsSelected.setImageResource(R.drawable.ic_disclosure)
                mBinding.llForeground.setOnClickListener(editModeListener)
            } else {
                mBinding.ivIsSelected.setImageResource(R.drawable.ic_tick)
                mBinding.llForeground.setOnClickListener(this)
            }
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // Tapping the already selected row does nothing. Otherwise the old and new rows are
            // both rebound, so their spinner state updates, and then the listener is told.
            if (bindingAdapterPosition != selectedPosition) {
                notifyItemChanged(selectedPosition)
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(selectedPosition)

                items.getOrNull(selectedPosition)?.let {
                    val addressId = it.id
                    if (addressId != null) {
                        onItemClickListener.onShippingAddressClick(it, addressId)
                    }
                }
            }
        }
    }
}
