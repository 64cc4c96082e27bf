/*
 * Lists diagnostic tips, showing each row's title and body with a running number taken from its
 * position. The list is fixed when the adapter is built, and nothing here replaces it or notifies
 * changes.
 */
package com.bravitra.spinncoffee.ui.adapter.diagnostics

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.iot.Tip
import com.bravitra.spinncoffee.databinding.ListItemDiagnosticTipBinding

/**
 * items is indexed directly by position, so getItemCount and bind always agree on its size.
 */
class TipsAdapter(
  private val items: List<Tip>
): RecyclerView.Adapter<TipsAdapter.TipViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder =
    TipViewHolder(ListItemDiagnosticTipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun getItemCount(): Int = items.size

  /**
   * Only text views are set and no listeners are attached, so rows are display-only.
   */
  inner class TipViewHolder(val binding: ListItemDiagnosticTipBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Tip) {
      // The number is the holder's position in the adapter at bind time, counted from 1, not a field of Tip.
      binding.tvTipNumber.text = (bindingAdapterPosition + 1).toString()
      binding.tvTipTitle.text = item.title
      binding.tvTip.text = item.body
    }
  }
}
