/*
 * Shows the last setup step with the coffee maker in its colour and reports success to the host
 * setup dialog through listener, which SetupDialogChildFragment supplies. Each time this fragment
 * resumes, it sets the host's step title, points the host's close button at the same success
 * handler, and makes the host fill the screen from the bottom. Once the fragment is detached from
 * the host, listener is null and these calls do nothing.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.DeviceColor
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentSetupSuccessBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupDialogChildFragment

/**
 * Last step of the setup: the machine is registered. Back, close and the button all end the setup
 * with success.
 */
class SetupSuccessFragment : SetupDialogChildFragment<FragmentSetupSuccessBinding>(
    FragmentSetupSuccessBinding::inflate
), CustomBackHandler {

    override val backHandler: () -> Unit = {
        listener?.setupSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivCoffeeMaker.setImageResource(
            when (DeviceManager.device?.color ?: DevicesRepository.setupDeviceColor) {
                DeviceColor.BLACK -> R.drawable.img_coffee_maker_black_large
                else -> R.drawable.img_coffee_maker_silver_large
            }
        )

        binding.btnSuccess.setOnClickListener {
            listener?.setupSuccess()
        }
    }

    /**
     * The host is set up in onResume rather than in onViewCreated, so its title, close handler and
     * size are applied again every time this step resumes.
     */
    override fun onResume() {
        super.onResume()

        listener?.apply {
            setStepResource(R.string.success)
            // The close button calls backHandler when it is clicked, so the host's close and the
            // system back both end in setupSuccess.
            setCloseHandler {
                backHandler()
            }
            setLayoutParams(
                width = MATCH_PARENT,
                height = MATCH_PARENT,
                gravity = Gravity.BOTTOM
            )
        }
    }
}
