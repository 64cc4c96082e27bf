/*
 * Shows a full-width, bottom-anchored dialog when cleaning fails, with the error text passed as a
 * navigation argument and a machine image matching the device color. Try Again first checks the
 * current device shadow for blocking conditions. If it finds one, it shows an alert and stays
 * open; otherwise it closes with the result ACTION=TRY_AGAIN through setResultAndClose. Cancel
 * runs backHandler, which opens the cancel-cleaning confirmation sheet instead of closing this
 * dialog.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.DeviceColor
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentCleaningErrorDialogBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.DialogAnalyticsFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultAndClose

class CleaningErrorDialogFragment :
    DialogAnalyticsFragment<FragmentCleaningErrorDialogBinding>(FragmentCleaningErrorDialogBinding::inflate),
    CustomBackHandler {

    private val args: CleaningErrorDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which happens after onCreate, or it
        // has no effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyleSlideUpTransparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // A null error keeps the layout's default description text.
            args.error?.let { tvCleaningDescription.text = it }
            ivCoffeeMaker.setImageResource(
                if (DeviceManager.device?.color == DeviceColor.BLACK) {
                    R.drawable.img_coffee_maker_black_medium
                } else {
                    R.drawable.img_coffee_maker_silver_medium
                }
            )
            btnTryAgain.setOnClickListener {
                // A false result means an alert is already showing, so this dialog stays open for
                // another attempt.
                if (checkMachineState()) {
                    setResultAndClose(this@CleaningErrorDialogFragment, "ACTION", "TRY_AGAIN")
                }
            }
            btnCancel.setOnClickListener {
                // show cancel dialog
                backHandler()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Window sizing is done in onStart because the dialog window exists by then; it sets
        // bottom gravity, full width and content height.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    /**
     * Returns true when the machine looks ready to retry. Checks run in priority order: water,
     * residue bin, drip tray, hopper flush, then machine error. Only the first failing check is
     * reported. A null shadow sets no title and so counts as ready.
     */
    private fun checkMachineState(): Boolean {
        val shadow = DeviceManager.deviceShadow.value
        var title: String? = null
        var desc: String? = null
        shadow?.let {
            val isWaterBad =
                !it.waterTankReadyForCleaning(DeviceManager.device?.isSkipCoolDownAvailable() == true)
            val isGrindersBad = !it.residueBinReadyForCleaning
            val isCoffeeBad = !it.dripTrayReadyForCleaning
            when {
                isWaterBad -> {
                    title = getString(R.string.device_status_no_water)
                    desc = getString(R.string.device_status_no_water_desc)
                }

                isGrindersBad -> {
                    title = getString(R.string.device_status_residue_bin_removed)
                    desc = getString(R.string.device_status_residue_bin_removed_desc)
                }

                isCoffeeBad -> {
                    title = getString(R.string.device_status_drip_tray_removed)
                    desc = getString(R.string.device_status_drip_tray_removed_desc)
                }

                it.isHopperFlush -> {
                    title = getString(R.string.hopper_flush)
                    desc = getString(R.string.wait_for_task_to_complete)
                }

                it.isError -> {
                    title = getString(R.string.machine_error)
                    desc = getString(R.string.device_status_machine_error_desc)
                }
            }
        }
        // Only title is tested, since every branch that sets title also sets desc.
        return if (title != null) {
            MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogCenter)
                .setTitle(title)
                .setMessage(desc)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
            false
        } else {
            true
        }
    }

    /**
     * The Cancel button uses this same handler, and it is also exposed through CustomBackHandler.
     */
    override val backHandler: () -> Unit = {
        navigateSafe(CleaningErrorDialogFragmentDirections.actionCleaningErrorDialogFragmentToCancelCleaningDialogFragment())
    }
}
