/*
 * Shows a bottom sheet that lets the user switch the observed device between the XL and standard
 * water tank, or open the product info for the XL tank. onViewCreated observes
 * DeviceManager.deviceObservable, and each non-null device picks one of two button styles and
 * rebinds the continue click. A click sends the inverted flag to
 * DevicesRepository.updateDeviceConfig, flips the local flag only on reported success, stores the
 * device and closes the sheet. UI work is wrapped in withStarted, so it runs only while the
 * lifecycle is at least started.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentXlWaterTankDialogBinding
import com.bravitra.spinncoffee.events.ProductOpenInfoEvent
import com.bravitra.spinncoffee.ui.fragment.base.BottomSheetDialogAnalyticsFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.uicore.progress.bindProgressButton
import com.bravitra.uicore.progress.hideProgress
import com.bravitra.uicore.progress.showProgress
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class XlWaterTankDialogFragment :
    BottomSheetDialogAnalyticsFragment<FragmentXlWaterTankDialogBinding>(
        FragmentXlWaterTankDialogBinding::inflate,
    ) {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Prepares the continue button for the showProgress and hideProgress calls in the click
        // handler.
        bindProgressButton(binding.btnContinue)
        binding.btnBuyWaterTank.setOnClickListener {
            val bundle =
                bundleOf(
                    "SLUG" to "water-tank-xl-org",
                )
            // The product screen is reached by posting an event with the slug instead of
            // navigating, and then this sheet closes.
            EventBus.getDefault().post(ProductOpenInfoEvent(bundle))
            popBackStackSafe()
        }
        DeviceManager.deviceObservable.observe(viewLifecycleOwner) { device ->
            device?.let {
                // The button offers the opposite of the current setting, so a device already on
                // the XL tank sees the standard-tank option.
                if (device.useXlWaterTank) {
                    useStandardState()
                } else {
                    useXLState()
                }
                // The listener is replaced on every emission, so a click captures the latest
                // device instance.
                binding.btnContinue.setOnClickListener {
                    lifecycleScope.launch {
                        lifecycle.withStarted {
                            binding.btnContinue.showProgress(
                                colorRes =
                                    if (device.useXlWaterTank) {
                                        R.color.black
                                    } else {
                                        R.color.white
                                    },
                            )
                        }
                        val response =
                            DevicesRepository.updateDeviceConfig(
                                thingName = device.thingName,
                                useXlWaterTank = !device.useXlWaterTank,
                                useCustomFilter = device.useCustomFilter,
                            )
                        // The flag flips only if the call succeeded and its body reports success
                        // true; a successful call with success false leaves the device unchanged.
                        if (response.isSuccess && response.getOrNull()?.success == true) {
                            device.useXlWaterTank = !device.useXlWaterTank
                        }
                        response.exceptionOrNull()?.let { error ->
                            lifecycle.withStarted {
                                Toast.makeText(attachedContext, error.message, Toast.LENGTH_SHORT).show()
                            }
                        }
                        // Runs on both success and failure, so the repository gets the device with
                        // its flag either toggled or as it was.
                        DevicesRepository.setDevice(device)
                        lifecycle.withStarted {
                            binding.btnContinue.hideProgress()
                            popBackStackSafe()
                        }
                    }
                }
            }
        }
    }

    private fun useXLState() {
        val context = binding.btnContinue.context
        binding.btnContinue.backgroundTintList =
            ContextCompat.getColorStateList(
                context,
                R.color.bkg_gray_black_with_corners_enabled_disabled,
            )
        TextViewCompat.setTextAppearance(
            binding.btnContinue,
            R.style.WhiteColorTextAppearance,
        )
        // Removes the border that useStandardState adds, because the same button switches between
        // both styles.
        binding.btnContinue.strokeWidth = 0
        binding.btnContinue.text = getString(R.string.use_xl_water_tank)
    }

    private fun useStandardState() {
        val context = binding.btnContinue.context
        binding.btnContinue.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
        TextViewCompat.setTextAppearance(
            binding.btnContinue,
            R.style.WhiteButtonWithBorderActiveInactiveText,
        )
        binding.btnContinue.setStrokeWidthResource(R.dimen.one)
        binding.btnContinue.text = getString(R.string.use_standard_water_tank)
    }
}
