/*
 * Lists tasting notes in a RecyclerView over a fixed list given at construction, each as an icon
 * and a label, and reports a tapped note through the callback. The adapter never changes its list,
 * so positions map straight to mItems. Each holder picks its icon and text from the note's type:
 * two types use built-in tinted icons and string resources, and the others load an image from the
 * note's own data and show its label.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.TastingNote
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemTastingNoteBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.load

/**
 * mItems is not changed here; getItemCount, binding and click lookups all read it directly.
 */
class TastingNotesAdapter
(
    private val mItems: List<TastingNote>,
    private val mOnTastingNoteClickListener: (TastingNote) -> Unit)
    : RecyclerView.Adapter<TastingNotesAdapter.TastingNoteViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TastingNoteViewHolder {
        return TastingNoteViewHolder(ListItemTastingNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TastingNoteViewHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int {
        return mItems.size
    }


    inner class TastingNoteViewHolder(private val mBinding: ListItemTastingNoteBinding) : RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {
        fun bind(item: TastingNote) {
            // Set on every bind, but the holder itself is the listener, so rebinding only sets the
            // same listener again.
            mBinding.root.setOnClickListener(this)
            @Suppress("DuplicatedCode")
            when (item.type) {
                TastingNote.Type.ORGANIC -> {
                    mBinding.ivTastingNote.setImageResource(R.drawable.ic_organic)
                    // The tint is applied in code so the drawable takes the third_300 color.
                    ImageViewCompat.setImageTintList(mBinding.ivTastingNote, ColorStateList.valueOf(ResourcesCompat.getColor(mBinding.ivTastingNote.context.resources, R.color.third_300, null)))
                    mBinding.tvTastingNoteName.setText(R.string.organic)
                }
                TastingNote.Type.SINGLE_ORIGIN -> {
                    mBinding.ivTastingNote.setImageResource(R.drawable.ic_pin)
                    ImageViewCompat.setImageTintList(mBinding.ivTastingNote, ColorStateList.valueOf(ResourcesCompat.getColor(mBinding.ivTastingNote.context.resources, R.color.third_300, null)))
                    mBinding.tvTastingNoteName.setText(R.string.single_new_line_origin)
                }
                TastingNote.Type.ROASTING_TYPE, TastingNote.Type.TASTING_NOTE -> {
                    // getImage is given a base address, and a null result means the note has no
                    // image.
                    val url = item.getImage("https://www.roastery-app.example/tastes/")
                    if (url != null) {
                        mBinding.ivTastingNote.load(ImageHelper.withWidthHeight(url, R.dimen.forty_eight), R.drawable.ic_coffee)
                        // The tint is cleared so the loaded picture keeps its own colors;
                        // R.drawable.ic_coffee is the placeholder while it loads.
                        ImageViewCompat.setImageTintList(mBinding.ivTastingNote, null)
                    } else
                        mBinding.ivTastingNote.setImageResource(R.drawable.ic_coffee)
                    // The label comes from the note itself, unlike the fixed string resources used
                    // for the other two types.
                    mBinding.tvTastingNoteName.text = item.label
                }
            }
        }

        override fun onClick(v: View) {
            // NO_POSITION occurs during a removal or before layout, and indexing with it would
            // throw.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // Looks the note up at the current position, so the callback gets the right item even
            // after earlier rows shift.
            mItems[bindingAdapterPosition].let(mOnTastingNoteClickListener)
        }
    }
}
