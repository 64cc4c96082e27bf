/*
 * Shows one recipe image per page, loaded from imageUrl with an espresso placeholder. The list can
 * be given in the constructor or replaced through setDataSource. A null list gives zero pages.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.iot.Recipe
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemDrinkPageBinding
import com.bravitra.uicore.load

class DrinksPagerAdapter(
    private var items: List<Recipe>? = null
) : RecyclerView.Adapter<DrinksPagerAdapter.ImageViewHolder>() {

    inner class ImageViewHolder(val binding: ListItemDrinkPageBinding):
        RecyclerView.ViewHolder(binding.root)
    {
        fun bind(item: Recipe){
            // The URL is passed as it is, without the withWidthHeight sizing that DrinksAdapter
            // applies.
            binding.ivRecipeItem.load(item.imageUrl, R.drawable.coffee_type_espresso)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemDrinkPageBinding.inflate(inflater,parent,false)
        return ImageViewHolder(binding)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    /**
     * Replaces the whole list and rebinds every page; passing null empties the pager.
     */
    fun setDataSource(recipes: List<Recipe>?){
        items = recipes
        notifyDataSetChanged()
    }

}
