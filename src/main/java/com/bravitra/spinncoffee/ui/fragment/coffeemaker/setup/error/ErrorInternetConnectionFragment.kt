/*
 * Shows a setup error screen for a lost internet connection, with a retry and a help button. The
 * failed step arrives as a SetupStatus navigation argument. The retry button turns it into a
 * SetupCommand, passes it to startService and pops this screen. The help button opens the Intercom
 * help center. The system back action and the toolbar close button share backHandler, so both call
 * exitSetupDialog.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.navigation.fragment.navArgs
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentErrorRegisterDeviceBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.popBackStackSafe
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

class ErrorInternetConnectionFragment : SetupFragment<FragmentErrorRegisterDeviceBinding>(
    FragmentErrorRegisterDeviceBinding::inflate
), CustomBackHandler {
    override val backHandler: () -> Unit = {
        exitSetupDialog()
    }

    /**
     * Read from the fragment's arguments on first access, which here is the first retry tap; if
     * errorType is missing, the read throws IllegalArgumentException through fromBundle.
     */
    private val args: ErrorInternetConnectionFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout is shared with ErrorRegisterDeviceFragment, so the title, subtitle and button
        // texts are replaced here with the connection-error strings.
        binding.tvTitle.text = getString(R.string.setup_connection_title_error)
        binding.tvSubtitle.text = getString(R.string.setup_connection_subtitle_error)

        binding.btnContinueSetup.text = getString(R.string.try_again)
        binding.btnContinueSetup.setOnClickListener {
            // A status other than these two starts no command, so the tap only pops the screen.
            when (args.errorType) {
                SetupStatus.ERROR_INTERNET_CONNECTION_REGISTER_DEVICE -> {
                    startService(SetupCommand.REGISTER_DEVICE)
                }

                SetupStatus.ERROR_INTERNET_CONNECTION_DEVICE_SHADOW -> {
                    startService(SetupCommand.GET_SHADOW)
                }

                else -> {}
            }

            // Runs for every status, including the ones that start nothing.
            popBackStackSafe(this)
        }

        binding.btnNeedHelp.setOnClickListener {
            Intercom.client().present(IntercomSpace.HelpCenter)
        }
    }

    override fun onResume() {
        super.onResume()

        // Done in onResume rather than onViewCreated, so the toolbar settings are applied again
        // each time this screen comes back to the foreground.
        setupToolbar()
    }

    private fun setupToolbar() {
        // With a null listener, no toolbar setting is applied.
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
