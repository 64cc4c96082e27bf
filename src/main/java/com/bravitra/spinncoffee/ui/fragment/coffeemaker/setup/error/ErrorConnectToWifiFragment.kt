/*
 * Shows a setup error screen whose title and subtitle depend on the SetupError passed in its
 * navigation arguments. From here the user can start a new Wi-Fi scan and return to the Wi-Fi
 * list, or open the Intercom help center. The back press and the toolbar close button both call
 * exitSetupDialog.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import com.bravitra.devicesdk.SetupCommand
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentErrorConnectToWifiBinding
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.popBackStackSafe

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

class ErrorConnectToWifiFragment : SetupFragment<FragmentErrorConnectToWifiBinding>(
    FragmentErrorConnectToWifiBinding::inflate
), CustomBackHandler {

    /**
     * Read lazily from the fragment's arguments on first access, so it must only be used once
     * arguments are attached, as in onViewCreated.
     */
    private val args by navArgs<ErrorConnectToWifiFragmentArgs>()

    /**
     * CustomBackHandler back presses and the toolbar close button set in setupToolbar both run
     * this, so both open the same exit-setup dialog.
     */
    override val backHandler: () -> Unit = {
        exitSetupDialog()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // EMPTY_WIFI_LIST and BAD_WIFI_PASSWORD share one message, and any other error type keeps
        // the layout's own texts.
        when (args.errorType) {
            SetupError.EMPTY_WIFI_LIST, SetupError.BAD_WIFI_PASSWORD -> {
                binding.tvTitle.setText(R.string.setup_error_bad_wifi_title)
                binding.tbSubtitle.setText(R.string.setup_error_bad_wifi_subtitle)
            }
            SetupError.CONNECT_TO_WIFI -> {
                binding.tvTitle.setText(R.string.setup_error_find_connect_wifi_title)
                binding.tbSubtitle.setText(R.string.setup_error_find_connect_wifi_subtitle)
            }
            else -> {}
        }
        // The scan starts before the pop, and inclusive false keeps wifiListFragment on the stack
        // as the new top.
        binding.btnContinueSetup.setOnClickListener {
            startService(SetupCommand.SCAN_WIFI)
            popBackStackSafe(R.id.wifiListFragment, false)
        }
        binding.btnNeedHelp.setOnClickListener {
            Intercom.client().present(IntercomSpace.HelpCenter)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume rather than once, so the toolbar settings are applied again
        // when the user comes back to this screen.
        setupToolbar()
    }

    private fun setupToolbar() {
        // If listener is null, the toolbar is not configured at all.
        listener?.apply {
            setStepResource(R.string.error)
            setCloseHandler { backHandler.invoke() }
            setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)
        }
    }

}
