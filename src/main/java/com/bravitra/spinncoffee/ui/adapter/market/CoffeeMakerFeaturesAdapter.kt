/*
 * Shows a fixed list of coffee maker feature strings, one text row each. The list is given once in
 * the constructor and never replaced, so the item count stays the same for the adapter's life.
 * Each bind copies the string into tvText.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.spinncoffee.databinding.ListItemCoffeeMakerFeatureBinding

class CoffeeMakerFeaturesAdapter(private val items: List<String>) :
    RecyclerView.Adapter<CoffeeMakerFeaturesAdapter.FeatureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        return FeatureViewHolder(
            ListItemCoffeeMakerFeatureBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // A position outside the list is skipped rather than throwing.
        items.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    inner class FeatureViewHolder(private val binding: ListItemCoffeeMakerFeatureBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            binding.apply {
                tvText.text = item
            }
        }
    }
}
