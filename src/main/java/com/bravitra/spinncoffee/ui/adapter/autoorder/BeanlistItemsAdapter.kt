/*
 * Shows beanlist products in a RecyclerView with an edit mode that reveals delete and drag
 * handles. setDataSource replaces the list through a DiffUtil diff keyed on item id, while
 * moveItem reorders it in place and reports the move. Edit mode is one adapter-wide flag read
 * during bind, so changing it rebinds every row. Row taps and delete taps are passed to the
 * optional callbacks with the item and its current adapter position.
 */
package com.bravitra.spinncoffee.ui.adapter.autoorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.core.util.move
import com.bravitra.model.marketplace.user.data.BeanlistItem
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemBeanListItemBinding
import com.bravitra.spinncoffee.util.ImageHelper.withWidthHeight
import com.bravitra.uicore.load
import com.bravitra.uicore.showIf

class BeanlistItemsAdapter : RecyclerView.Adapter<BeanlistItemsAdapter.ProductViewHolder>() {

    /**
     * This public list is the same instance that DiffCallback reads as the old list and that
     * moveItem reorders. Outside changes to it must be followed by a matching notify call.
     */
    val items: MutableList<BeanlistItem> = mutableListOf()
    /**
     * Read in bind to set the visibility of the delete and drag icons, so it only takes effect
     * after a rebind.
     */
    private var isEditMode: Boolean = false

    var onItemClick: ((BeanlistItem, position: Int) -> Unit)? = null

    var onItemRemove: ((BeanlistItem, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ProductViewHolder(
            ListItemBeanListItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The diff runs synchronously while items still holds the old contents. The result is computed
     * before the clear, so emptying the shared list afterward does not affect it. A null source is
     * treated as empty, which dispatches removal of every row.
     */
    fun setDataSource(source: List<BeanlistItem>?) {
        val dataSource = source.orEmpty()
        val calculateDiff =
            DiffUtil.calculateDiff(DiffCallback(items, dataSource))
        items.clear()
        items.addAll(dataSource)
        calculateDiff.dispatchUpdatesTo(this)
    }

    /**
     * A full refresh is needed because the delete and drag visibility is set only inside bind.
     */
    fun setEditMode(value: Boolean) {
        isEditMode = value
        notifyDataSetChanged()
    }

    fun getItem(position: Int): BeanlistItem? = items.getOrNull(position)

    /**
     * Reorders the backing list and reports a single move, which keeps the animation in step
     * during a drag without rebinding rows.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        items.move(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    inner class ProductViewHolder(
        private val mBinding: ListItemBeanListItemBinding
    ) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        init {
            mBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // A holder whose item was just removed or is pending layout reports NO_POSITION, so
            // taps on it are ignored.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            items.getOrNull(bindingAdapterPosition)
                ?.let {
                    onItemClick?.invoke(it, bindingAdapterPosition)
                }
        }

        fun bind(item: BeanlistItem) {
            val product = item.product
            mBinding.ivProductImage.load(
                url = product?.imageUrl.withWidthHeight(R.dimen.forty),
                placeholder = R.drawable.ic_placeholder_roast
            )

            mBinding.tvProductName.text = product?.name

            // When the roaster has no state id, only the roaster name is shown. Otherwise the name
            // and state are joined by the comma string, for example "Name, CA".
            if (product?.roaster?.shipping?.stateId.isNullOrEmpty()) {
                mBinding.tvProductRoaster.text = product?.roaster?.name
            } else {
                val roasterAndAddress =
                    itemView.context.getString(
                        R.string.two_string_divided_by_comma,
                        product?.roaster?.name.orEmpty(), product?.roaster?.shipping?.stateId
                    )
                mBinding.tvProductRoaster.text = roasterAndAddress
            }

            // The listener is reattached on every bind and reads the position at click time. A
            // NO_POSITION of -1 makes getOrNull return null, so no callback fires for it.
            mBinding.ivDelete.setOnClickListener {
                items.getOrNull(bindingAdapterPosition)?.let {
                    onItemRemove?.invoke(
                        it,
                        bindingAdapterPosition
                    )
                }
            }
            mBinding.ivDelete.showIf(isEditMode)
            mBinding.ivDrag.showIf(isEditMode)
        }
    }

    private class DiffCallback(
        val oldList: List<BeanlistItem>,
        var newList: List<BeanlistItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Id equality decides whether a row is the same item, which lets moved or updated entries
         * animate instead of being replaced.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        /**
         * Full equality decides whether the row must be rebound, so any field change to an item
         * with the same id triggers a change update.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

    }

}
