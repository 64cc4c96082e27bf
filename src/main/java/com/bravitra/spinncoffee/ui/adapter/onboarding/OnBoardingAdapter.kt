/*
 * Shows a fixed set of four onboarding slides in a RecyclerView. Each slide pairs a drawable with
 * title and description string resources. onCreateViewHolder inflates the slide layout, and
 * onBindViewHolder looks up the slide for the row's position. The holder then writes that slide's
 * resources into the image and text views. The listener given to the constructor is attached to
 * every slide's root view, so the caller decides what a tap does.
 */
package com.bravitra.spinncoffee.ui.adapter.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemOnBoardingSlideBinding

class OnBoardingAdapter(val listener: View.OnClickListener) :
    RecyclerView.Adapter<OnBoardingAdapter.SlideViewHolder>() {

    companion object {
        /**
         * Equals the number of slides declared in items, but getItemCount reports items.size
         * rather than reading this constant.
         */
        const val NUM_PAGES = 4
    }

    /**
     * Array order is display order: onBindViewHolder uses the position directly as the index, so
     * positions 0 to 3 map to these four entries.
     */
    private val items = arrayOf(
        Slide(
            R.drawable.slide1,
            R.string.coffee_maker,
            R.string.on_boarding_slide1_desc
        ),
        Slide(
            R.drawable.slide3,
            R.string.subscription,
            R.string.on_boarding_slide3_desc
        ),
        Slide(
            R.drawable.slide4,
            R.string.marketplace_and_browsing,
            R.string.on_boarding_slide4_desc
        ),
        Slide(
            R.drawable.slide5,
            R.string.coffee_scanning,
            R.string.on_boarding_slide5_desc
        )
    )

    /**
     * Holds resource IDs rather than loaded images or text, so each view resolves them against its
     * own context when bound.
     */
    data class Slide(
        val imageResource: Int,
        val titleStringResource: Int,
        val descriptionStringResource: Int
    )

    inner class SlideViewHolder(val binding: ListItemOnBoardingSlideBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Slide) {
            // Set again on every bind, but it is always the same adapter-wide listener, so a
            // recycled row keeps identical behaviour.
            itemView.setOnClickListener(listener)
            binding.apply {
                ivImage.setImageResource(item.imageResource)
                tvTitle.setText(item.titleStringResource)
                tvDescription.setText(item.descriptionStringResource)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        // attachToParent is false because RecyclerView adds the row view to itself later.
        val binding = ListItemOnBoardingSlideBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        return SlideViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
