/*
 * Feeds a RecyclerView with seasonal requirement rows, each showing an icon, the requirement text
 * and an optional action button. The list is swapped through setDataSource, which redraws every
 * row. Button taps go to the optional ButtonsListener with the row's article id or product slug.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.iot.SeasonalRequirement
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemSeasonalRequirementBinding
import com.bravitra.spinncoffee.util.ImageHelper
import com.bravitra.uicore.hide
import com.bravitra.uicore.load
import com.bravitra.uicore.show

class RequirementsAdapter(val listener: ButtonsListener? = null): RecyclerView.Adapter<RequirementsAdapter.SeasonalRequirementViewHolder>() {

    interface ButtonsListener {
        fun onOpenArticle(articleId: String)
        fun onBuyProduct(extraProductSlug: String)
    }

    /**
     * Null counts as an empty list; assigning this directly does not refresh the view, unlike
     * setDataSource.
     */
    var items: List<SeasonalRequirement>? = null

    inner class SeasonalRequirementViewHolder(private val binding: ListItemSeasonalRequirementBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SeasonalRequirement) {

            val imgResource = item.imgResource
            // A bundled drawable takes precedence; only without it is the remote image loaded at
            // the twenty dimen width, with the coffee emoji as placeholder.
            if (imgResource != null) {
                binding.ivEmoji.setImageResource(imgResource)
            } else {
                binding.ivEmoji.load(
                    ImageHelper.withWidthHeight(
                        url = item.image,
                        width = R.dimen.twenty),
                    R.drawable.coffee_emoji)
            }

            binding.tvDescription.text = item.requirement

            val articleId = item.articleId
            val extraProductId = item.extraProductSlug
            // With neither target the button is hidden and no listener is set, so binding stops
            // here.
            if (articleId.isNullOrBlank() && extraProductId.isNullOrBlank()) {
                binding.btnMake.hide()
                return
            }

            binding.btnMake.show()
            if (!articleId.isNullOrBlank()) {

                binding.btnMake.setText(R.string.make)
                binding.btnMake.setOnClickListener {
                    listener?.onOpenArticle(articleId)
                }
            }

            // This runs after the article block, so a row with both an article id and a product
            // slug shows Buy and opens the product, replacing the article listener.
            if (!extraProductId.isNullOrBlank()) {

                binding.btnMake.setText(R.string.buy)
                binding.btnMake.setOnClickListener {
                    listener?.onBuyProduct(extraProductId)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonalRequirementViewHolder {
        val binding = ListItemSeasonalRequirementBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return SeasonalRequirementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SeasonalRequirementViewHolder, position: Int) {
        // Positions outside the list leave the holder untouched rather than throwing.
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount() = items?.size ?: 0

    /**
     * Null clears the list; every row is rebound because no per-item difference is computed.
     */
    fun setDataSource(source: List<SeasonalRequirement>?) {
        this.items = source
        notifyDataSetChanged()
    }
}
