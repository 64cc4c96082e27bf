/*
 * Shows a product's image URLs as clickable RecyclerView rows, each loaded at a size taken from a
 * dimension resource with a roast placeholder, and reports a tapped item to the caller's callback.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemProductImageBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.load

class ProductImagesAdapter(private val items: List<String>?, private val onClickListener: (String) -> Unit)
    : RecyclerView.Adapter<ProductImagesAdapter.ImageViewHolder>(){
    /**
     * Declared inner so bind can reach the adapter's onClickListener.
     */
    inner class ImageViewHolder(val binding: ListItemProductImageBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            val imageUrl = ImageHelper.withWidthHeight(item, R.dimen.two_hundred_forty_eight)
            binding.ivImage.load(imageUrl, R.drawable.ic_placeholder_roast)

            // The callback gets the raw item string, not the resized imageUrl built above.
            binding.ivImage.setOnClickListener { onClickListener(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ListItemProductImageBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)

        return ImageViewHolder(binding)
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        items?.getOrNull(position)?.let { holder.bind(it) }
    }
}
