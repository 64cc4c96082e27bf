/*
 * Renders a fixed list of MakingInfo cards, each with an image, a text and a button whose tap runs
 * that card's action. There is no method to replace the list after construction.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.spinncoffee.databinding.ItemMakingInfoBinding

class MakingDrinkInfoAdapter(
    val items: List<MakingInfo>
) : RecyclerView.Adapter<MakingDrinkInfoAdapter.MakingInfoViewHolder>() {

    inner class MakingInfoViewHolder(val binding: ItemMakingInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MakingInfo) {
            binding.ivInfoImage.setImageResource(item.imageResource)
            binding.tvInfo.setText(item.body)
            binding.btnAction.setText(item.actionText)
            // The listener is replaced on every bind, so a recycled holder runs the action of the
            // item it currently shows.
            binding.btnAction.setOnClickListener {
                item.action.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakingInfoViewHolder {
        val binding =
            ItemMakingInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return MakingInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MakingInfoViewHolder, position: Int) {
        // Direct indexing is used here because RecyclerView asks only for positions below
        // getItemCount.
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
