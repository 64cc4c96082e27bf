/*
 * Shows a bottom sheet of coffee-maker actions. Each button logs a "maker_menu_interaction"
 * analytics event with its interaction type, then hands the matching DeviceActions value back to
 * the caller and closes the sheet. Which buttons are visible depends on
 * DeviceManager.deviceObservable. Guest devices lose the rename, cleaning, filter, recipe and
 * review entries. The cleaning button gets a warning icon once any cleaning or descaling limit is
 * passed.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.app.AppConstants.MakerMenuInteractionType
import com.bravitra.spinncoffee.databinding.FragmentDeviceActionsDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.DeviceActions.*
import com.bravitra.spinncoffee.util.setResultAndClose
import com.bravitra.uicore.hide
import com.bravitra.uicore.showIf

class DeviceActionsDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentDeviceActionsDialogBinding>(
        FragmentDeviceActionsDialogBinding::inflate
    ) {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnAboutDevice.setOnClickListener {
            analytics(MakerMenuInteractionType.ABOUT_DEVICE.toString())
            navigate(ABOUT_DEVICE)
        }

        binding.btnRenameDevice.setOnClickListener {
            analytics(MakerMenuInteractionType.RENAME_DEVICE.toString())
            navigate(RENAME_DEVICE)
        }

        binding.btnCleanShot.setOnClickListener {
            analytics(MakerMenuInteractionType.CLEAN_SHOT.toString())
            navigate(CLEAN_SHOT)
        }

        binding.btnRunCleaning.setOnClickListener {
            analytics(MakerMenuInteractionType.CLEANING.toString())
            navigate(RUN_CLEANING)
        }

        binding.btnNewFilter.setOnClickListener {
            analytics(MakerMenuInteractionType.NEW_FILTER.toString())
            navigate(NEW_FILTER)
        }

        binding.btnHopperFlush.setOnClickListener {
            analytics(MakerMenuInteractionType.HOPPER_FLUSH.toString())
            navigate(HOPPER_FLUSH)
        }

        binding.btnAssignRecipe.setOnClickListener {
            analytics(MakerMenuInteractionType.ASSIGN_RECIPES.toString())
            navigate(ASSIGN_RECIPE)
        }

        binding.btnGuestMode.setOnClickListener {
            analytics(MakerMenuInteractionType.GUEST_MODE.toString())
            navigate(GUEST_MODE)
        }

        // Marks the XL water tank entry as seen before logging and returning, so the "new" badge
        // controlled below stays hidden whenever the observer runs again.
        binding.llXLWaterTank.setOnClickListener {
            DevicesRepository.setXLWaterTankShown(true)
            analytics(MakerMenuInteractionType.XL_WATER_TANK.toString())
            navigate(XL_WATER_TANK)
        }

        binding.btnLeaveReview.setOnClickListener {
            analytics(MakerMenuInteractionType.LEAVE_REVIEW.toString())
            navigate(LEAVE_REVIEW)
        }

        binding.btnForgetDevice.setOnClickListener {
            analytics(MakerMenuInteractionType.FORGET_DEVICE.toString())
            navigate(FORGET_DEVICE)
        }

        // Guest mode starts hidden and appears only if the observer receives a device; a null
        // emission leaves it hidden.
        binding.btnGuestMode.hide()

        // The observer is bound to the view lifecycle, so it stops when the sheet's view is
        // destroyed; null devices are skipped and leave the current visibility untouched.
        DeviceManager.deviceObservable.observe(viewLifecycleOwner) {
            it?.let { device ->
                binding.btnRunCleaning.setIconResource(
                    if (
                        device.isCleaningOverdue ||
                        device.isDescalingOverdue ||
                        device.isCleaningCupsExceeded ||
                        device.isDescalingCupsExceeded
                    ) {
                        R.drawable.ic_warning
                    } else {
                        // Passing 0 clears the icon, so a device that later falls back under all
                        // four limits loses the warning.
                        0
                    }
                )

                binding.llXLWaterTank.showIf(device.isXLWaterTankAvailable() && !device.isGuest)
                binding.tvXlWaterTankNew.showIf(DevicesRepository.isXLWaterTankShown().not())
                binding.btnGuestMode.showIf(device.isGuestModeAvailable() && !device.isGuest)

                // This hiding is one-way: nothing here shows these buttons again if a later
                // emission reports a non-guest device.
                if (device.isGuest) {
                    // Hide the actions not available to guests
                    binding.btnRenameDevice.hide()
                    binding.btnRunCleaning.hide()
                    binding.btnNewFilter.hide()
                    binding.btnAssignRecipe.hide()
                    binding.btnLeaveReview.hide()
                }
            }
        }
    }

    /**
     * Every button ends here: the caller reads the chosen DeviceActions under the "ACTION" key,
     * and the sheet closes.
     */
    private fun navigate(deviceAction: DeviceActions) = setResultAndClose("ACTION", deviceAction)

    /**
     * All buttons share one event name; only the "type" parameter tells them apart.
     */
    private fun analytics(type: String) =
        Firebase.analytics.logEvent("maker_menu_interaction", bundleOf("type" to type))
}
