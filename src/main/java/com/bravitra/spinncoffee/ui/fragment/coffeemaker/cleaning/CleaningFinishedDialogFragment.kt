/*
 * Bottom sheet shown when a cleaning task finishes. It picks the coffee maker image from the
 * current device's color, then sets the title and description from `args.type`. For the two water
 * filter categories it also records the current time as the device's last filter change, in a
 * coroutine on the application scope. It then removes the matching notification. In `onAttach` it
 * finds the nearest ancestor `DialogFragment` and dismisses it in `onDetach`, so closing this
 * sheet also closes the dialog that contains it.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.DeviceColor
import com.bravitra.model.notifications.NotificationCategory
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.NotificationsRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.Application
import com.bravitra.spinncoffee.databinding.FragmentCleaningFinishedDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Dialog to congratulate user of successfully ended cleaning.
 */
class CleaningFinishedDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentCleaningFinishedDialogBinding>(
        FragmentCleaningFinishedDialogBinding::inflate
    ) {

    private val args by navArgs<CleaningFinishedDialogFragmentArgs>()
    /**
     * Nearest enclosing `DialogFragment`, found in `onAttach` and dismissed in `onDetach`; it
     * stays null when no ancestor is a dialog.
     */
    private var listener: DialogFragment? = null

    //region Fragment Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null device, or any color other than BLACK, falls back to the silver image.
        binding.ivCoffeeMaker.setImageResource(
            when (DeviceManager.device?.color) {
                DeviceColor.BLACK -> R.drawable.img_coffee_maker_black_medium
                else -> R.drawable.img_coffee_maker_silver_medium
            }
        )

        binding.btnContinue.setOnClickListener {
            popBackStackSafe(this@CleaningFinishedDialogFragment)
        }

        // Null when there is no current device; `updateCleaningDates` then writes nothing, but the
        // null is still passed to `removeSpinnNotification`.
        var spinnDeviceThingName: String? = DeviceManager.device?.thingName

        when(args.type) {
            NotificationCategory.NEED_DESCALING -> {
                binding.tvTitle.text = getString(R.string.cleaning_finished, getString(R.string.descaling))
                binding.tvDescription.text = getText(R.string.need_to_do_descaling_description)
            }

            // `NEED_FILTER_INSTALL` and `NEED_WATER_FILTER_CHANGE` show the same texts, and both
            // stamp the current time as the filter change date.
            NotificationCategory.NEED_FILTER_INSTALL -> {
                binding.tvTitle.text = getString(R.string.cleaning_finished, getString(R.string.install_water_filter))
                binding.tvDescription.text = getText(R.string.need_to_change_water_filter_description)

                updateCleaningDates(spinnDeviceThingName, Calendar.getInstance().time)
            }

            NotificationCategory.NEED_WATER_FILTER_CHANGE -> {
                binding.tvTitle.text = getString(R.string.cleaning_finished, getString(R.string.install_water_filter))
                binding.tvDescription.text = getText(R.string.need_to_change_water_filter_description)

                updateCleaningDates(spinnDeviceThingName, Calendar.getInstance().time)
            }

            else -> {
                // Every category not matched above is treated as a general cleaning.
                binding.tvTitle.text = getString(R.string.cleaning_finished, getString(R.string.cleaning))
                binding.tvDescription.text = getText(R.string.need_to_do_cleaning_description)
            }
        }

        // Runs for every category, after the texts are set.
        NotificationsRepository.removeSpinnNotification(args.type, spinnDeviceThingName)
    }
    //endregion

    //region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walks up the parent chain. For example, if the parent is a plain `Fragment` whose own
        // parent is a `DialogFragment`, that dialog becomes the listener. If no ancestor is a
        // dialog, the loop ends with null.
        var fragment: Fragment? = parentFragment

        while (fragment != null){
            if (fragment is DialogFragment) break
            fragment = fragment.parentFragment
        }

        listener = fragment as? DialogFragment?
    }

    override fun onDetach() {
        super.onDetach()
        // Closes the enclosing dialog together with this one; the reference is then cleared so it
        // is not held after detach.
        listener?.dismiss()
        listener = null
    }
    //endregion

    private fun updateCleaningDates(thingName: String?, lastWaterFilterChangingAt: Date) = Application.instance.appScope.launch {
        if (thingName != null)
            DevicesRepository.updateDevice(
                thingName,
                lastWaterFilterChangingAt = lastWaterFilterChangingAt
            )
    }
}
