/*
 * Shows six fixed roast types as cards that can be switched on and off, and reports each switch to
 * a listener. Selection starts from the code names passed in, and after that it lives in each
 * item's own isSelected flag. A click in the view holder tells the listener to add or remove that
 * code, flips the flag and asks for the row to be redrawn. Binding then reads the flag to pick a
 * thick coral border with a check mark, or a thin platinum border with no check mark.
 */
package com.bravitra.spinncoffee.ui.adapter.quiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemFavoriteRoastBinding
import com.bravitra.spinncoffee.model.enums.RoastTypeEnum
import com.bravitra.uicore.hide
import com.bravitra.uicore.show

/**
 * userSelectedPositions holds code names, not indexes. It is read once, while the items are built,
 * so later changes to that list do not reach the adapter.
 */
class QuizRoastTypeAdapter(
    userSelectedPositions: List<String>,
    val mOnItemClickListener: OnRoastTypeItemClickListener,
) :
    RecyclerView.Adapter<QuizRoastTypeAdapter.RoastTypeViewHolder>() {

    /**
     * One card. codeName is the value the listener receives, and isSelected is the flag that
     * onClick flips and bind reads.
     */
    data class RoastTypeItem(
        val codeName: String,
        val nameStringResource: Int,
        val backgroundResource: Int,
        var isSelected: Boolean = false,
    )

    /**
     * The order here fixes each card's adapter position, so the position is also the index into
     * this list.
     */
    private val items = listOf(
        RoastTypeItem(
            codeName = RoastTypeEnum.LIGHT.type,
            nameStringResource = R.string.roast_type_light,
            backgroundResource = R.drawable.bg_roast_type_light,
        ),
        RoastTypeItem(
            codeName = RoastTypeEnum.LIGHT_MEDIUM.type,
            nameStringResource = R.string.roast_type_light_medium,
            backgroundResource = R.drawable.bg_roast_type_light_medium,
        ),
        RoastTypeItem(
            codeName = RoastTypeEnum.MEDIUM.type,
            nameStringResource = R.string.roast_type_medium,
            backgroundResource = R.drawable.bg_roast_type_medium,
        ),
        RoastTypeItem(
            codeName = RoastTypeEnum.MEDIUM_DARK.type,
            nameStringResource = R.string.roast_type_medium_dark,
            backgroundResource = R.drawable.bg_roast_type_medium_dark,
        ),
        RoastTypeItem(
            codeName = RoastTypeEnum.DARK.type,
            nameStringResource = R.string.roast_type_dark,
            backgroundResource = R.drawable.bg_roast_type_dark,
        ),
        RoastTypeItem(
            codeName = RoastTypeEnum.DECAF.type,
            nameStringResource = R.string.roast_type_decaf,
            backgroundResource = R.drawable.bg_roast_type_decaf,
        ),
    ).apply {
        // If the incoming list holds RoastTypeEnum.DARK.type, only the item at index 4 starts
        // selected. An empty list leaves all six unselected.
        forEach {
            it.isSelected = userSelectedPositions.contains(it.codeName)
        }
    }

    /**
     * Position of the most recently clicked card. It stays NO_POSITION until the first click, and
     * bind compares it with the holder's position.
     */
    private var mSelectedPosition: Int = RecyclerView.NO_POSITION

    /**
     * Each callback gets the item's codeName and fires before the flag changes. Add is called for
     * a card that was unselected, and remove for one that was selected.
     */
    interface OnRoastTypeItemClickListener {
        fun onRoastTypeItemAddClick(codeName: String)
        fun onRoastTypeItemRemoveClick(codeName: String)
    }

    inner class RoastTypeViewHolder(private val mBinding: ListItemFavoriteRoastBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        override fun onClick(v: View) {
            // While a holder is detached or its row is waiting on a pending layout, the position
            // is NO_POSITION (-1), and using it as an index would throw.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            mSelectedPosition = bindingAdapterPosition
            // This only schedules a rebind for a later layout pass, so the redraw happens after
            // the flag is flipped below and shows the new state.
            notifyItemChanged(mSelectedPosition)

            val item = items[mSelectedPosition]
            // For example, clicking an unselected Medium card (index 2) calls
            // onRoastTypeItemAddClick with MEDIUM's type and sets the flag. A second click calls
            // the remove callback and clears the flag.
            if (item.isSelected) {
                mOnItemClickListener.onRoastTypeItemRemoveClick(item.codeName)
                item.isSelected = false
            } else {
                mOnItemClickListener.onRoastTypeItemAddClick(item.codeName)
                item.isSelected = true
            }
        }

        fun bind(item: RoastTypeItem) {
            // Holders are reused for other positions, so onClick looks up the item by its position
            // at click time rather than keeping this item.
            mBinding.root.setOnClickListener(this)
            mBinding.tvRoastType.setText(item.nameStringResource)
            mBinding.vRoastTypeBackground.setBackgroundResource(item.backgroundResource)

            // Every branch sets the stroke width, the stroke color and the check mark, so a
            // recycled holder never keeps the look of the row it showed before.
            if (mSelectedPosition == bindingAdapterPosition && item.isSelected) {
                mBinding.mvcRoastTypeBorder.setStrokeWidth(
                    -itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                )
                mBinding.mvcRoastTypeBorder.strokeWidth =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                mBinding.mvcRoastTypeBorder.strokeColor =
                    ResourcesCompat.getColor(itemView.context.resources, R.color.coral, null)
                mBinding.ivChecked.show()
            } else if (item.isSelected) {
                mBinding.mvcRoastTypeBorder.setStrokeWidth(
                    -itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                )
                mBinding.mvcRoastTypeBorder.strokeWidth =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                mBinding.mvcRoastTypeBorder.strokeColor =
                    ResourcesCompat.getColor(itemView.context.resources, R.color.coral, null)
                mBinding.ivChecked.show()
            } else {
                mBinding.mvcRoastTypeBorder.setStrokeWidth(
                    -itemView.context.resources.getDimensionPixelSize(R.dimen.one)
                )
                mBinding.mvcRoastTypeBorder.strokeWidth =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.one)
                mBinding.mvcRoastTypeBorder.strokeColor =
                    ResourcesCompat.getColor(itemView.context.resources, R.color.platinum, null)
                mBinding.ivChecked.hide()
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view to the layout itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoastTypeViewHolder {
        val binding = ListItemFavoriteRoastBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return RoastTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RoastTypeViewHolder, position: Int) {
        // A position outside the six items binds nothing, and the holder keeps whatever it last
        // showed.
        items.getOrNull(position).let {
            if (it != null) {
                holder.bind(it)
            }
        }
    }

    /**
     * Always six, because the list is fixed when the adapter is built.
     */
    override fun getItemCount(): Int = items.size

}
