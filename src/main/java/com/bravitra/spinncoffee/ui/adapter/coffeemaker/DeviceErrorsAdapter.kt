/*
 * Keeps an ordered list of device notification types, with no duplicates, and shows each one as a
 * row with a machine image, a title and a description. Callers change the list one entry at a time
 * through addNotification and removeNotification, which send item-level change events, or empty it
 * with clear. Each holder registers one click listener when it is created. At tap time that
 * listener looks up the item by the current adapter position and passes it to the listener set
 * through setOnItemClickListener, if there is one.
 */
package com.bravitra.spinncoffee.ui.adapter.coffeemaker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravitra.devicesdk.DeviceManager
import com.bravitra.devicesdk.model.DeviceNotificationType
import com.bravitra.model.iot.DeviceColor
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.ListItemDeviceErrorBinding

class DeviceErrorsAdapter : RecyclerView.Adapter<DeviceErrorsAdapter.NotificationViewHolder>() {
    private val mItems = mutableListOf<DeviceNotificationType>()
    private var mOnItemClickListener: OnItemClickListener? = null

    inner class NotificationViewHolder(val mBinding: ListItemDeviceErrorBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        /**
         * The holder is its own click listener, set once here and reused on every bind, so no new
         * listener is created per row.
         */
        init {
            mBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is NO_POSITION while the holder is being removed or waiting for layout,
            // so the tap is dropped.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            mItems.getOrNull(bindingAdapterPosition)?.also { item ->
                mOnItemClickListener?.onDeviceNotificationItemClick(item, bindingAdapterPosition)
            }
        }

        fun bind(item: DeviceNotificationType) {
            // The device color is read on every bind; if there is no device or no color, the
            // comparison is false and the silver image is used. The NO_WATER branch below
            // overrides this image, so the order of these steps matters.
            mBinding.ivNotificationImage.setImageResource(
                if (DeviceManager.device?.color == DeviceColor.BLACK) R.drawable.img_coffee_maker_black_small
                else R.drawable.img_coffee_maker_silver_small
            )

            // Types not listed leave the title and description as this holder last showed them,
            // because the fallback branch sets nothing.
            when (item) {
                DeviceNotificationType.CONNECTION_LOST -> {
                    mBinding.tvNotificationTitle.setText(R.string.device_status_connection_lost)
                    mBinding.tvNotificationDescription.setText(R.string.device_status_connection_lost_desc)
                }

                DeviceNotificationType.NO_WATER -> {
                    mBinding.ivNotificationImage.setImageResource(
                        R.drawable.img_no_water
                    )
                    mBinding.tvNotificationTitle.setText(R.string.device_status_no_water)
                    mBinding.tvNotificationDescription.setText(R.string.device_status_no_water_desc)
                }

                DeviceNotificationType.HOPPER_EMPTY -> {
                    mBinding.tvNotificationTitle.setText(R.string.device_status_hopper_empty)
                    mBinding.tvNotificationDescription.setText(R.string.device_status_hopper_empty_desc)
                }

                DeviceNotificationType.RESIDUE_BIN_REMOVED -> {
                    mBinding.tvNotificationTitle.setText(R.string.device_status_residue_bin_removed)
                    mBinding.tvNotificationDescription.setText(R.string.device_status_residue_bin_removed_desc)
                }

                DeviceNotificationType.RESIDUE_BIN_FULL -> {
                    mBinding.tvNotificationTitle.setText(R.string.device_status_residue_bin_full)
                    mBinding.tvNotificationDescription.setText(R.string.device_status_residue_bin_full_desc)
                }

                DeviceNotificationType.DRIP_TRAY_REMOVED -> {
                    mBinding.tvNotificationTitle.setText(R.string.device_status_drip_tray_removed)
                    mBinding.tvNotificationDescription.setText(R.string.device_status_drip_tray_removed_desc)
                }

                DeviceNotificationType.CLEANING -> {
                    mBinding.tvNotificationTitle.setText(R.string.device_status_cleaning)
                    mBinding.tvNotificationDescription.setText(R.string.device_status_cleaning_desc)
                }

                DeviceNotificationType.HOPPER_FLUSH -> {
                    mBinding.tvNotificationTitle.setText(R.string.hopper_flush)
                    mBinding.tvNotificationDescription.setText(R.string.wait_for_task_to_complete)
                }

                DeviceNotificationType.MACHINE_ERROR -> {
                    mBinding.tvNotificationTitle.setText(R.string.machine_error)
                    mBinding.tvNotificationDescription.setText(R.string.device_status_machine_error_desc)
                }

                DeviceNotificationType.RECOVERING -> {
                    mBinding.tvNotificationTitle.setText(R.string.recovering)
                    mBinding.tvNotificationDescription.setText(R.string.wait_for_recovery_to_complete)
                }

                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = ListItemDeviceErrorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        mItems.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun addNotification(item: DeviceNotificationType) {
        // indexOf compares with equals, so a type that is already listed is ignored and each type
        // appears at most once.
        if (mItems.indexOf(item) == -1) {
            mItems.add(item)
            // New items are appended, so this index is size - 1. For example, adding HOPPER_EMPTY
            // to [NO_WATER] reports an insertion at 1.
            notifyItemInserted(mItems.indexOf(item))
        }
    }

    fun removeNotification(item: DeviceNotificationType) {
        // The index must be taken before removal, because afterwards indexOf would return -1 and
        // the removed row could not be reported.
        val index = mItems.indexOf(item)
        if (index != -1) {
            mItems.remove(item)
            notifyItemRemoved(index)
            // When the last entry goes, a full refresh is sent after the removal event as well.
            if (mItems.size == 0) {
                notifyDataSetChanged()
            }
        }
    }

    fun clear() {
        mItems.clear()
        // A whole-list refresh, because every row goes at once.
        notifyDataSetChanged()
    }

    /**
     * Passing null detaches the listener; taps are then looked up but not reported.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Receives the tapped notification type and its adapter position at the time of the tap.
     */
    interface OnItemClickListener {
        fun onDeviceNotificationItemClick(
            deviceNotification: DeviceNotificationType,
            position: Int
        )
    }
}
