/*
 * Closes a video guide with a picture of the coffee maker in its colour. On attach it walks up the
 * chain of parent fragments to the nearest GuideParent and keeps it until detach. Both the
 * continue button and the back handler call that parent's closeClick, while repeat only pops this
 * screen off the back stack. If no ancestor implements GuideParent, listener stays null and
 * continue and back do nothing.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bravitra.devicesdk.DeviceManager
import com.bravitra.model.iot.DeviceColor
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentGuideFinishBinding
import com.bravitra.spinncoffee.ui.fragment.base.BaseFragment
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.util.popBackStackSafe

/**
 * Shown at the end of a video guide: repeat goes back to the guide, continue closes the guide
 * dialog.
 */
class GuideFinishFragment :
    BaseFragment<FragmentGuideFinishBinding>(FragmentGuideFinishBinding::inflate),
    CustomBackHandler {

    private var listener: GuideParent? = null

    override val backHandler: () -> Unit = {
        listener?.closeClick()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        var parent = parentFragment
        // Stops at the first ancestor that implements GuideParent, or at the top of the chain once
        // parentFragment becomes null.
        while (parent != null && parent !is GuideParent) {
            parent = parent.parentFragment
        }
        listener = parent as? GuideParent
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivCoffeeMaker.setImageResource(
            when (DeviceManager.device?.color ?: DevicesRepository.setupDeviceColor) {
                DeviceColor.BLACK -> R.drawable.img_coffee_maker_black_medium
                else -> R.drawable.img_coffee_maker_silver_medium
            }
        )

        binding.btnRepeat.setOnClickListener {
            popBackStackSafe()
        }

        binding.btnContinue.setOnClickListener {
            listener?.closeClick()
        }
    }
}
