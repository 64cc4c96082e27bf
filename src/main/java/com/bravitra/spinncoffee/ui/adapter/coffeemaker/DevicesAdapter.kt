/*
 * Lists the user's coffee makers and, when the user is authorized, ends the list with an "add
 * device" footer row. setDataSource sets the device list and the authorization flag together, then
 * refreshes the whole list. Position and view type are tied: the footer always sits at index
 * items.size. Row taps and footer taps go to the DeviceListClick passed in.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.Device
import com.bravitra.model.iot.DeviceColor
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemDeviceAddBinding
import com.bravitra.spinncoffee.databinding.ListItemDeviceBinding
import com.bravitra.uicore.showIf

class DevicesAdapter(val listener: DeviceListClick) : RecyclerView.Adapter<ViewHolder>() {
    private var items: List<Device>? = null
    /**
     * Defaults to true, so before setDataSource the list shows a single row: the footer.
     */
    private var isUserAuthorized: Boolean = true


    override fun getItemViewType(position: Int): Int {
        // With 3 devices, positions 0–2 are content and position 3 is the footer. When the user is
        // not authorized, the count stops at 3, so position 3 is never asked for.
        return if (position == (items?.size ?: 0)) FOOTER_TYPE else CONTENT_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == FOOTER_TYPE) {
            FooterViewHolder(ListItemDeviceAddBinding.inflate(inflater, parent, false))
        } else {
            DeviceViewHolder(ListItemDeviceBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The type is worked out again from the position, so the cast matches the holder that
        // onCreateViewHolder made for it.
        if (getItemViewType(position) == FOOTER_TYPE) {
            (holder as FooterViewHolder).bind()
        } else {
            items?.getOrNull(position)?.let {
                (holder as DeviceViewHolder).bind(it)
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 2 devices and an authorized user give 3 rows; an unauthorized user gets 2.
        return (items?.size ?: 0) + (if (isUserAuthorized) 1 else 0)
    }

    fun setDataSource(items: List<Device>?, isUserAuthorized: Boolean) {
        this.items = items
        this.isUserAuthorized = isUserAuthorized
        notifyDataSetChanged()
    }

    interface DeviceListClick {
        fun onDeviceClick(device: Device, position: Int)
        fun onAddDeviceClick()
    }

    inner class FooterViewHolder(val binding: ListItemDeviceAddBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.llAdd.setOnClickListener {
                listener.onAddDeviceClick()
            }
        }
    }

    inner class DeviceViewHolder(val binding: ListItemDeviceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(device: Device) {
            itemView.setOnClickListener {
                // bindingAdapterPosition is read at click time, so it reflects later moves and can
                // be -1 once the row is gone.
                listener.onDeviceClick(device, this.bindingAdapterPosition)
            }
            binding.ivImage.setImageResource(
                if (device.color == DeviceColor.BLACK) {
                    R.drawable.img_coffee_maker_black_small
                } else {
                    R.drawable.img_coffee_maker_silver_small
                }
            )
            val thingName = device.thingName
            // A null or blank device name is shown as "Home".
            binding.tvName.text = device.deviceName.takeIf { !it.isNullOrBlank() } ?: "Home"

            // A row reads "selected" when its thingName equals the thingName of
            // DeviceManager.device, and "tap to select" otherwise.
            binding.tvStatus.setText(when (DeviceManager.device?.thingName) {
                thingName -> R.string.selected
                else -> R.string.tap_to_select
            })
            binding.tvGuest.showIf(device.isGuest)
        }
    }

    companion object {
        /**
         * View-type values returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val FOOTER_TYPE = 0
        private const val CONTENT_TYPE = 1
    }
}
