/*
 * Fills RecyclerView rows with a product's extra details, one row per AdditionalInfo in a list
 * given once to the constructor. onCreateViewHolder inflates the row binding, and onBindViewHolder
 * looks up the item by position and hands it to the holder's bind. bind picks an icon and a title
 * from the item's type and then shows the item's description. The adapter has no method to replace
 * the list after it is built.
 */
package com.bravitra.spinncoffee.ui.adapter.market

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.model.marketplace.business.data.AdditionalInfo
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemProductAdditionalInfoBinding

class ProductAdditionalInfoAdapter(val items: List<AdditionalInfo>)
    : RecyclerView.Adapter<ProductAdditionalInfoAdapter.AdditionalInfoViewHolder>() {

    class AdditionalInfoViewHolder(val mBinding: ListItemProductAdditionalInfoBinding)
        : RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Each matched type sets its icon and title as a pair, so REGION shows the pin icon with
         * the region title; the description below is set for every item whatever its type.
         */
        fun bind(item: AdditionalInfo) {
            when (item.type) {
                AdditionalInfo.Type.REGION -> {
                    with(mBinding) {
                        ivIcon.setImageResource(R.drawable.ic_pin)
                        tvTitle.setText(R.string.region)
                    }
                }
                AdditionalInfo.Type.VARIETY -> {
                    with(mBinding) {
                        ivIcon.setImageResource(R.drawable.ic_coffee)
                        tvTitle.setText(R.string.variety)
                    }
                }
                AdditionalInfo.Type.PROCESS -> {
                    with(mBinding) {
                        ivIcon.setImageResource(R.drawable.ic_loading_ios)
                        tvTitle.setText(R.string.processes)
                    }
                }
                AdditionalInfo.Type.PRODUCER -> {
                    with(mBinding) {
                        ivIcon.setImageResource(R.drawable.ic_order)
                        tvTitle.setText(R.string.producer)
                    }
                }
                AdditionalInfo.Type.ALTITUDE -> {
                    with(mBinding) {
                        ivIcon.setImageResource(R.drawable.ic_altitude)
                        tvTitle.setText(R.string.altitude)
                    }
                }
            }

            mBinding.tvDescription.setText(item.description)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdditionalInfoViewHolder {
        val binding = ListItemProductAdditionalInfoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)

        return AdditionalInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AdditionalInfoViewHolder, position: Int) {
        // getOrNull means a position outside the list leaves the holder as it is instead of
        // throwing.
        val item = items.getOrNull(position)
        item?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = items.size
}
