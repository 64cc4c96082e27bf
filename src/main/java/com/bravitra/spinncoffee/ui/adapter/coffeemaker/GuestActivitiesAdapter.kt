/*
 * Lists guest devices by name with their last activity time. Each holder keeps an ago flag,
 * starting true, that chooses between an interval text and an absolute formatted date. Tapping a
 * row flips the flag and rebinds the same item in place. A null lastActiveDate shows the unknown
 * string instead.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.model.iot.GuestActivity
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemGuestActivityBinding
import com.bravitra.spinncoffee.util.DatesUtils

class GuestActivitiesAdapter(private val items: List<GuestActivity>) :
    RecyclerView.Adapter<GuestActivitiesAdapter.GuestActivityViewHolder>() {

    class GuestActivityViewHolder(private val binding: ListItemGuestActivityBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The flag belongs to the holder, not to the item, so it stays as it is when the holder is
         * reused for another row.
         */
        private var ago = true

        fun bind(item: GuestActivity) {
            binding.tvName.text = item.deviceName
            if (item.lastActiveDate == null) {
                binding.tvDateCreated.setText(R.string.unknown)
            } else {
                binding.tvDateCreated.text =
                    if (ago){
                        // The enclosing null check means lastActiveDate is non-null in this
                        // branch.
                        DatesUtils.getIntervalUpdateTime(item.lastActiveDate!!)
                    } else {
                        DatesUtils.dateFormat.format(item.lastActiveDate!!)
                    }
            }
            // The listener is set again on every bind and captures the current item, so a tap
            // rebinds the row the holder shows now.
            itemView.setOnClickListener {
                ago = !ago
                bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestActivityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemGuestActivityBinding.inflate(inflater, parent, false)
        return GuestActivityViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GuestActivityViewHolder, position: Int) {
        items.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount() = items.size
}
