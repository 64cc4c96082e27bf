/*
 * Shows device error reports and firmware-update states as notification cards in a RecyclerView.
 * The adapter keeps the mutable list passed to setDataSource, so removeNotification removes from
 * the caller's list, not from a copy. NotificationViewHolder.bind picks a layout by the item's
 * type prefix. For "host" items it builds a hex code and looks it up through DeviceErrorsManager.
 * For "ota_state" items it shows a firmware-update description.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.logs.DeviceErrorsManager
import com.bravitra.devicesdk.model.awsiot.DeviceError
import com.bravitra.model.iot.DeviceColor
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemDeviceStatusNotificationBinding
import com.bravitra.uicore.hide
import com.bravitra.uicore.show
import com.bravitra.uicore.showIf
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent

class DeviceNotificationsAdapter : RecyclerView.Adapter<DeviceNotificationsAdapter.NotificationViewHolder>() {
    /**
     * Stays null until setDataSource is called, and getItemCount reports 0 until then.
     */
    private var items: MutableList<DeviceError>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(
            ListItemDeviceStatusNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // getOrNull stops a stale position from throwing; in that case the holder keeps whatever
        // it showed before.
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    fun setDataSource(items: MutableList<DeviceError>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * A position of -1 removes nothing, refreshes the whole list and returns null. Any other
     * position is passed straight to removeAt, so it must be inside the list.
     */
    fun removeNotification(position: Int): DeviceError? {
        return if (position != -1) {
            val removedItem = items?.removeAt(position)
            removedItem?.let { notifyItemRemoved(position) }
            // When the last item is removed, a full refresh follows the item-removed animation.
            if (items?.size == 0) notifyDataSetChanged()
            removedItem
        } else {
            notifyDataSetChanged()
            null
        }
    }

    companion object {
        /**
         * Compared with the subsystem part of the hex code to decide whether the help button is
         * shown.
         */
        private const val TRANSPORT_WORM = 0x10
    }

    inner class NotificationViewHolder(val binding: ListItemDeviceStatusNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DeviceError) {
            binding.ivNotificationImage.setImageResource(
                if (DeviceManager.device?.color == DeviceColor.BLACK) {
                    R.drawable.img_coffee_maker_black_small
                } else {
                    R.drawable.img_coffee_maker_silver_small
                }
            )
            val code = item.code
            if (item.type?.startsWith("host") == true && code != null) {
                // Both the error's code and its value feed the hex code used for every lookup
                // below.
                val hexNotificationCode = DeviceErrorsManager.getHexCode(code, item.value)
                val userFriendlyMessage = DeviceErrorsManager.getUserFriendlyMessage(hexNotificationCode)
                binding.btnHelp.setOnClickListener { Intercom.client().presentContent(IntercomContent.Article("4855523-grinder-transport-is-not-turning")) }
                binding.btnHelp.showIf(DeviceErrorsManager.getSubSystemHex(hexNotificationCode) == TRANSPORT_WORM)
                if (userFriendlyMessage == null) {
                    // With no friendly message, the title splits the hex code at 0–2, 2–6 and
                    // 6–10, so a 10-character code "AABBBBCCCC" gives "AA", "BBBB" and "CCCC". A
                    // shorter code throws here and the title becomes empty.
                    binding.tvNotificationTitle.text = try {
                        itemView.context.getString(
                            R.string.machine_error_with_code,
                            hexNotificationCode.substring(0, 2),
                            hexNotificationCode.substring(2, 6),
                            hexNotificationCode.substring(6, 10)
                        )
                    } catch (e: Exception) {
                        null
                    }
                    // Each field has its own try, so one failed lookup blanks only its own text
                    // view.
                    binding.tvNotificationDescription.text = try {
                        "${DeviceErrorsManager.getSubSystem(hexNotificationCode)}: ${DeviceErrorsManager.getErrorMessage(hexNotificationCode)}"
                    } catch (e: Exception) {
                        null
                    }
                    binding.tvNotificationValue.text = try {
                        itemView.context.getString(
                            R.string.while_process, DeviceErrorsManager.getStatus(hexNotificationCode)
                        )
                    } catch (e: Exception) {
                        null
                    }
                    binding.tvNotificationValue.show()
                } else {
                    binding.tvNotificationTitle.text = itemView.context.getString(R.string.machine_info)

                    binding.tvNotificationDescription.text = userFriendlyMessage
                    binding.tvNotificationValue.hide()}
                // Returning here skips the btnHelp.hide() at the end, which would otherwise undo
                // the visibility set above.
                return
            } else if (item.type?.startsWith("ota_state") == true && item.state != null) {
                // Reached only for items that are not host errors and have a non-null state.
                binding.tvNotificationTitle.text = itemView.context.getString(R.string.firmware_update)
                binding.tvNotificationDescription.text = try {
                    item.state?.let { DeviceErrorsManager.getOtaDescByCode(it) }
                } catch (e: Exception) {
                    null
                }
                binding.tvNotificationValue.hide()
            }
            // Reached by ota_state items and by items of any other type; neither case offers a
            // help button.
            binding.btnHelp.hide()
        }
    }
}
