/*
 * Shows the error screen of the coffee maker setup flow, with the title, description and button
 * labels chosen from the SetupStatus in the navigation arguments. The same status decides whether
 * the continue button restarts the device scan and which CloseSetupStep the close path and the
 * "SKIP" result use. Pressing continue always pops this screen. Closing, by back or by the host's
 * close handler, goes through backHandler.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentErrorFoundDeviceBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.CloseSetupStep
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe
import com.bravitra.spinncoffee.util.setResultHandler
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

class ErrorFoundDeviceFragment : SetupFragment<FragmentErrorFoundDeviceBinding>(
    FragmentErrorFoundDeviceBinding::inflate
), CustomBackHandler {

    private val args: ErrorFoundDeviceFragmentArgs by navArgs()

    /**
     * The lambda reads action when it runs, not when the property is built. So the value set in
     * onViewCreated, such as SKIP_FIRMWARE_UPDATE after a firmware timeout, is the one passed to
     * exitSetupDialog, even though action is declared below.
     */
    override val backHandler: () -> Unit = {
        exitSetupDialog(action)
    }

    /**
     * Stays CLOSE_SETUP unless onViewCreated sees one of the two firmware statuses. It is read by
     * backHandler and by the "SKIP" result handler.
     */
    private var action = CloseSetupStep.CLOSE_SETUP

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Statuses without their own branch fall to else and get the generic find-device texts.
        // Only the firmware branches relabel the continue button and change action, and only
        // FAILED_THING_NAME relabels the help button.
        when (args.status) {
            SetupStatus.FAILED_TO_FIND_DEVICE,
            SetupStatus.FAILED_TO_FIND_GUEST_DEVICE -> {
                binding.tvTitle.text =
                    getString(R.string.setup_error_find_device_find_title)
                binding.tvDescription.text =
                    getString(R.string.setup_error_find_device_find_subtitle)
            }
            SetupStatus.GUEST_MODE_DISABLED -> {
                binding.tvTitle.text = getString(R.string.guest_user_error_title)
                binding.tvDescription.text = getString(R.string.guest_user_error_desc)
            }
            SetupStatus.FAILED_THING_NAME -> {
                binding.tvTitle.text =
                    getString(R.string.setup_error_thing_name_title)
                binding.tvDescription.text =
                    getString(R.string.setup_error_thing_name_subtitle)
                binding.btnNeedHelp.text = getString(R.string.contact_support)
            }
            SetupStatus.FAILED_LINK_COMMAND -> {
                binding.tvTitle.text =
                    getString(R.string.setup_error_find_device_link_title)
                binding.tvDescription.text =
                    getString(R.string.setup_error_find_device_link_subtitle)
            }
            SetupStatus.FAILED_AUTH_COMMAND -> {
                binding.tvTitle.text =
                    getString(R.string.setup_error_find_device_auth_title)
                binding.tvDescription.text =
                    getString(R.string.setup_error_find_device_auth_subtitle)
            }
            SetupStatus.FAILED_TO_CONNECT_TO_DEVICE -> {
                binding.tvTitle.text =
                    getString(R.string.setup_error_connect_to_device)
                // Uses the message from the arguments when there is one; a null message falls back
                // to the find-device subtitle.
                binding.tvDescription.text = args.message
                    ?: getString(R.string.setup_error_find_device_find_subtitle)
            }
            SetupStatus.FIRMWARE_UPDATE_TIMEOUT -> {
                binding.tvTitle.text =
                    getString(R.string.setup_checking_error_timeout_title)
                binding.tvDescription.text =
                    getString(R.string.setup_checking_error_timeout_message)
                binding.btnContinueSetup.text =
                    getString(R.string.try_again)

                // The close dialog is then opened with SKIP_FIRMWARE_UPDATE, and a later "SKIP"
                // result navigates to the success screen.
                action = CloseSetupStep.SKIP_FIRMWARE_UPDATE
            }
            SetupStatus.FIRMWARE_UPDATE_CHECK_FAILED -> {
                binding.tvTitle.text =
                    getString(R.string.setup_checking_error_check_failed_title)
                binding.tvDescription.text =
                    getString(R.string.setup_checking_error_check_failed_message)
                binding.btnContinueSetup.text =
                    getString(R.string.try_again)

                action = CloseSetupStep.SKIP_FIRMWARE_UPDATE
            }
            else -> {
                binding.tvTitle.text =
                    getString(R.string.setup_error_find_device_title)
                binding.tvDescription.text =
                    getString(R.string.setup_error_find_device_subtitle)
            }
        }

        binding.btnContinueSetup.setOnClickListener {
            // The two guest statuses only pop back. Every other status first asks the service for
            // a new scan: FAILED_LINK_COMMAND sends START_SCAN_FOR_DEVICE and then pops, while
            // GUEST_MODE_DISABLED just pops.
            if (args.status !in listOf(SetupStatus.FAILED_TO_FIND_GUEST_DEVICE, SetupStatus.GUEST_MODE_DISABLED)) {
                startService(SetupCommand.START_SCAN_FOR_DEVICE)
            }
            popBackStackSafe()
        }

        binding.btnNeedHelp.setOnClickListener {
            // Opens the Help Center for every status, including FAILED_THING_NAME, where the
            // button reads as contact support.
            Intercom.client().present(IntercomSpace.HelpCenter)
        }

        // The Boolean value is ignored and the target comes from action, so with the default
        // CLOSE_SETUP the else branch does nothing.
        setResultHandler<Boolean>(
            R.id.errorFoundDeviceFragment,
            "SKIP"
        ) { _ ->
            when (action) {
                CloseSetupStep.SKIP_FILTER_CHANGE -> {
                    navigateSafe(
                        ErrorFoundDeviceFragmentDirections
                            .actionErrorFoundDeviceFragmentToCheckFirmwareUpdateFragment()
                    )
                }
                CloseSetupStep.SKIP_FIRMWARE_UPDATE -> {
                    navigateSafe(
                        ErrorFoundDeviceFragmentDirections
                            .actionErrorFoundDeviceFragmentToSetupSuccessFragment()
                    )
                }
                else -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // With no listener nothing is set up. Close is wired to the same backHandler as back, so
        // both paths pass the same action; the host is sized to fill the screen and aligned to the
        // bottom.
        listener?.apply {
            setStepResource(R.string.error)
            setCloseHandler {
                backHandler()
            }
            setLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM
            )
        }
    }
}
