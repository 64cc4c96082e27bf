/*
 * Shows the setup error screen for a failed device registration. The retry button passes
 * REGISTER_DEVICE to startService and pops this screen, and the help button opens the Intercom
 * help center. Unlike ErrorInternetConnectionFragment, it reads no navigation argument and keeps
 * the texts the shared layout inflates with. The back action and the toolbar close button both run
 * backHandler.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentErrorRegisterDeviceBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

class ErrorRegisterDeviceFragment : SetupFragment<FragmentErrorRegisterDeviceBinding>(
    FragmentErrorRegisterDeviceBinding::inflate
), CustomBackHandler {
    /**
     * Kept as a property so that setCloseHandler reuses it, which makes back and close behave the
     * same.
     */
    override val backHandler: () -> Unit = {
        exitSetupDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnContinueSetup.setOnClickListener {
            // The command is fixed, whatever step led here.
            startService(SetupCommand.REGISTER_DEVICE)
            popBackStackSafe(this)
        }

        binding.btnNeedHelp.setOnClickListener {
            Intercom.client().present(IntercomSpace.HelpCenter)
        }
    }

    override fun onResume() {
        super.onResume()

        // Applied on every resume, so the toolbar is set again whenever this screen returns to the
        // front.
        setupToolbar()
    }

    private fun setupToolbar() {
        listener?.apply {
            setStepResource(R.string.error)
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
