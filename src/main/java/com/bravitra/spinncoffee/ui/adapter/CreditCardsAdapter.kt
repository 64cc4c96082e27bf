/*
 * Lists saved credit cards with the primary card marked, and reports selection or removal through
 * OnPaymentMethodClickListener. setDataSource replaces the list, the primary id and the edit mode,
 * then rebinds every row. In normal mode a tap on a row selects that card: the adapter moves
 * selectedPosition, rebinds the old and new rows, and notifies the listener. In edit mode, or when
 * isOnlyDelete is set, rows can be swiped open to reveal a delete action. Edit mode also changes
 * the row icon and makes a tap open or close the swipe instead of selecting.
 */
package com.bravitra.spinncoffee.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.bravitra.model.marketplace.user.data.CreditCard
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemPaymentMethodBinding
import com.bravitra.spinncoffee.util.CreditCardUtils.getCardBrand
import com.bravitra.spinncoffee.util.CreditCardUtils.isExpiryDataValid
import com.bravitra.uicore.hide
import com.bravitra.uicore.hideIf
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import com.stripe.android.model.CardBrand

class CreditCardsAdapter(
    private val onItemClickListener: OnPaymentMethodClickListener,
    private val isOnlyDelete: Boolean = false
) : RecyclerView.Adapter<CreditCardsAdapter.PaymentMethodViewHolder>() {

    private var items: List<CreditCard> = emptyList()
    /**
     * Row of the card last tapped or the primary card; -1 (NO_POSITION) when no card matches. It
     * can differ from the primary card's row while a newly chosen card waits for the caller to
     * confirm it.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private var primaryId: String? = null
    private var isEditMode = false

    interface OnPaymentMethodClickListener {
        fun onPaymentMethodClick(paymentMethodItem: CreditCard, id: String)
        /**
         * Has an empty default body, so listeners that never show a delete action need not
         * implement it.
         */
        fun onPaymentMethodRemove(paymentMethodItem: CreditCard, id: String) {
            //override me
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val binding =
            ListItemPaymentMethodBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return PaymentMethodViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        // getOrNull skips binding instead of throwing if a position is outside the current list.
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount() = items.size

    fun setDataSource(
        dataSource: List<CreditCard>,
        primaryCardId: String?,
        editMode: Boolean = false,
        sort: Boolean = true
    ) {
        // Moves the primary card to the front by sorting on a Boolean, where true sorts above
        // false. The sort is stable, so other cards keep their order. Example: ids [a, b, c] with
        // primary c become [c, a, b].
        items = if (primaryCardId != null && sort) {
            dataSource.sortedByDescending { it.id == primaryCardId }
        } else {
            dataSource
        }
        primaryId = primaryCardId
        // Example: primary c in [c, a, b] gives 0. This is computed after sorting, so it indexes
        // the list that rows are actually bound from.
        selectedPosition = items.indexOfFirst { it.id == primaryCardId }
        isEditMode = editMode
        notifyDataSetChanged()
    }

    inner class PaymentMethodViewHolder(private val binding: ListItemPaymentMethodBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Shared by the delete action and, in edit mode, the row foreground. The position check
         * ignores taps on rows that are being removed or not yet laid out.
         */
        private val editModeListener = View.OnClickListener {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return@OnClickListener
            }

            when (it.id) {
                R.id.llForeground -> {
                    // Any other swipe state, such as a half-open drag, is left alone.
                    if (binding.slContainer.openStatus == SwipeLayout.Status.Close) {
                        binding.slContainer.open()
                    } else if (binding.slContainer.openStatus == SwipeLayout.Status.Open) {
                        binding.slContainer.close()
                    }
                }

                R.id.llDelete -> {
                    // The spinner replaces the tick while the caller removes the card. Cards
                    // without an id are never reported.
                    binding.pbLoading.show()
                    binding.ivIsSelected.hide()

                    val item = items.getOrNull(bindingAdapterPosition)
                    item?.id?.let { id ->
                        if (item != null) {
                            onItemClickListener.onPaymentMethodRemove(item, id)
                        }
                    }
                }
            }
        }

        fun bind(item: CreditCard) {
            binding.apply {
                ivIsSelected.showIf(item.id == primaryId || isEditMode)
                // Shows a spinner on a row that has been selected but is not yet the primary card.
                // Example: if primary is c at row 0 and row 1 is tapped, row 1 spins until
                // setDataSource is called with the new primary id.
                pbLoading.showIf(selectedPosition == bindingAdapterPosition && items.getOrNull(selectedPosition)?.id != primaryId)

                val cardBrand = item.getCardBrand()
                if (cardBrand == CardBrand.Unknown) {
                    ivCardBrand.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context, CardBrand.Unknown.icon
                        )
                    )
                } else {
                    ivCardBrand.setImageResource(cardBrand.icon)
                }

                tvCardBrand.text = itemView.context.getString(
                    R.string.card_last_four, "", item.last4
                )

                tvExpired.hideIf(item.isExpiryDataValid())
                // Listeners and visibility are set on every bind because recycled rows may have
                // been bound in the other mode.
                slContainer.setSwipeEnabled(isEditMode || isOnlyDelete)
                llDelete.showIf(isEditMode || isOnlyDelete)
                llDelete.setOnClickListener(editModeListener)

                if (isEditMode) {
                    ivIsSelected.setImageResource(R.drawable.ic_disclosure)
                    llForeground.setOnClickListener(editModeListener)
                } else {
                    ivIsSelected.setImageResource(R.drawable.ic_tick)
                    llForeground.setOnClickListener(this@PaymentMethodViewHolder)
                }
            }
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            // Tapping the already-selected row does nothing. Otherwise the old row is rebound
            // first to clear its spinner, then the new row to show it.
            if (bindingAdapterPosition != selectedPosition) {
                notifyItemChanged(selectedPosition)
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(selectedPosition)
                val item = items.getOrNull(selectedPosition)
                item?.id?.let { id ->
                    if (item != null) {
                        onItemClickListener.onPaymentMethodClick(item, id)
                    }
                }
            }
        }

    }
}
