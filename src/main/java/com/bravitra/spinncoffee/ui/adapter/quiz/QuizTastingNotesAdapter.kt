/*
 * Shows six fixed tasting-note categories as cards that can be switched on and off, each with an
 * icon and a name, and reports each switch to a listener. Each item's code is a string resource
 * that is turned into text through a Context. The constructor context does this to match the
 * starting selection, and the item view's context does it when a click is reported. A click passes
 * the code to the listener's add or remove method, flips the item's isSelected flag and schedules
 * a redraw of that row. Binding uses the flag to style the border, the background of the image
 * area and the check mark.
 */
package com.bravitra.spinncoffee.ui.adapter.quiz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemTastingNotesBinding
import com.bravitra.uicore.hide
import com.bravitra.uicore.show

/**
 * The context is only used while the items are built and is not kept as a field.
 * userSelectedPositions holds code strings, and it is read only at that point.
 */
class QuizTastingNotesAdapter(
    context: Context,
    userSelectedPositions: List<String>,
    val mOnItemClickListener: OnTastingNotesItemClickListener,
) :
    RecyclerView.Adapter<QuizTastingNotesAdapter.TastingNotesViewHolder>() {

    /**
     * The code is kept as a resource id, so any comparison or callback first has to resolve it to
     * text through a Context.
     */
    data class TastingNotesItem(
        val imageResource: Int,
        val codeNameStringResource: Int,
        val nameStringResource: Int,
        var isSelected: Boolean = false,
    )

    /**
     * The list order sets adapter positions, so the position is also the index used by onClick.
     */
    private var items = listOf(
        TastingNotesItem(
            imageResource = R.drawable.ico_tasting_notes_floral,
            codeNameStringResource = R.string.tasting_notes_type_floral_code,
            nameStringResource = R.string.tasting_notes_type_floral
        ),
        TastingNotesItem(
            imageResource = R.drawable.ico_tasting_notes_fruit,
            codeNameStringResource = R.string.tasting_notes_type_fruit_code,
            nameStringResource = R.string.tasting_notes_type_fruit
        ),
        TastingNotesItem(
            imageResource = R.drawable.ico_tasting_notes_nuts,
            codeNameStringResource = R.string.tasting_notes_type_nuts_code,
            nameStringResource = R.string.tasting_notes_type_nuts
        ),
        TastingNotesItem(
            imageResource = R.drawable.ico_tasting_notes_chocolate,
            codeNameStringResource = R.string.tasting_notes_type_chocolate_code,
            nameStringResource = R.string.tasting_notes_type_chocolate
        ),
        TastingNotesItem(
            imageResource = R.drawable.ico_tasting_notes_earth,
            codeNameStringResource = R.string.tasting_notes_type_earth_code,
            nameStringResource = R.string.tasting_notes_type_earth
        ),
        TastingNotesItem(
            imageResource = R.drawable.ico_tasting_notes_sweet,
            codeNameStringResource = R.string.tasting_notes_type_sweet_code,
            nameStringResource = R.string.tasting_notes_type_sweet
        ),
    ).apply {
        // Each code resource is resolved and compared with the incoming strings. For example, if
        // the list contains the text of tasting_notes_type_nuts_code, only index 2 starts
        // selected. An empty list leaves every card unselected.
        forEach {
            it.isSelected =
                userSelectedPositions.contains(context.getString(it.codeNameStringResource))
        }
    }

    /**
     * Position of the most recently clicked card. It stays NO_POSITION until the first click, and
     * bind compares it with the holder's position.
     */
    private var mSelectedPosition: Int = RecyclerView.NO_POSITION

    /**
     * Both callbacks get the resolved code text, not the resource id. Add fires for a card that
     * was unselected and remove for one that was selected, in both cases before the flag is
     * flipped.
     */
    interface OnTastingNotesItemClickListener {
        fun onTastingNotesItemAddClick(codeName: String)
        fun onTastingNotesItemRemoveClick(codeName: String)
    }

    inner class TastingNotesViewHolder(private val mBinding: ListItemTastingNotesBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        override fun onClick(v: View) {
            // A holder that is detached or waiting on a pending layout reports NO_POSITION (-1),
            // and using that as an index would throw.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            mSelectedPosition = bindingAdapterPosition
            // The rebind runs on a later layout pass, after the flag below has changed, so the
            // card is drawn in its new state.
            notifyItemChanged(mSelectedPosition)

            val item = items[mSelectedPosition]
            // For example, tapping an unselected Fruit card (index 1) sends the resolved fruit
            // code to onTastingNotesItemAddClick and marks the card selected. Tapping it again
            // sends the code to the remove callback and clears the mark.
            if (item.isSelected) {
                mOnItemClickListener.onTastingNotesItemRemoveClick(
                    itemView.context.getString(item.codeNameStringResource)
                )
                item.isSelected = false
            } else {
                mOnItemClickListener.onTastingNotesItemAddClick(
                    itemView.context.getString(item.codeNameStringResource)
                )
                item.isSelected = true
            }
        }

        fun bind(item: TastingNotesItem) {
            // The listener is set on every bind because holders move between positions, and
            // onClick finds its item through the current position.
            mBinding.root.setOnClickListener(this)
            mBinding.tvTastingNoteName.setText(item.nameStringResource)
            // The icon is set as the view's background, not as its image content.
            mBinding.ivTastingNote.setBackgroundResource(item.imageResource)

            // Every branch sets the stroke width, the stroke color, the background of the image
            // container and the check mark, so a recycled holder carries over nothing from an
            // earlier row. Selected cards get a two-dimension coral stroke and a light coral image
            // area. Unselected cards get a one-dimension platinum stroke and a white image area.
            if (mSelectedPosition == bindingAdapterPosition && item.isSelected) {
                mBinding.mvcTastingNotesBorder.setStrokeWidth(
                    -itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                )
                mBinding.mvcTastingNotesBorder.strokeWidth =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                mBinding.mvcTastingNotesBorder.strokeColor =
                    ResourcesCompat.getColor(itemView.context.resources, R.color.coral, null)
                mBinding.flImageContainer.setBackgroundResource(R.color.coral_opacity_10)
                mBinding.ivChecked.show()
            } else if (item.isSelected) {
                mBinding.mvcTastingNotesBorder.setStrokeWidth(
                    -itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                )
                mBinding.mvcTastingNotesBorder.strokeWidth =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.two)
                mBinding.mvcTastingNotesBorder.strokeColor =
                    ResourcesCompat.getColor(itemView.context.resources, R.color.coral, null)
                mBinding.flImageContainer.setBackgroundResource(R.color.coral_opacity_10)
                mBinding.ivChecked.show()
            } else {
                mBinding.mvcTastingNotesBorder.setStrokeWidth(
                    -itemView.context.resources.getDimensionPixelSize(R.dimen.one)
                )
                mBinding.mvcTastingNotesBorder.strokeWidth =
                    itemView.context.resources.getDimensionPixelSize(R.dimen.one)
                mBinding.mvcTastingNotesBorder.strokeColor =
                    ResourcesCompat.getColor(itemView.context.resources, R.color.platinum, null)
                mBinding.flImageContainer.setBackgroundResource(android.R.color.white)
                mBinding.ivChecked.hide()
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TastingNotesViewHolder {
        val binding = ListItemTastingNotesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )


        return TastingNotesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TastingNotesViewHolder, position: Int) {
        // A position outside the list binds nothing and leaves the holder's previous content as it
        // was.
        items.getOrNull(position).let {
            if (it != null) {
                holder.bind(it)
            }
        }
    }

    /**
     * Always six, because the item list is fixed when the adapter is built.
     */
    override fun getItemCount(): Int = items.size

}
