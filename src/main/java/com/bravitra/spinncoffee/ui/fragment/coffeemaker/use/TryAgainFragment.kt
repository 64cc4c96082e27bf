/*
 * Shows the error text passed in the navigation arguments and sends the user on from there.
 * Tapping the main layout retries by going to the device availability check. A "devices" share
 * type opens the setup dialog once the fragment has started. Two repository observers also
 * redirect on their own: a null token goes to the no-device screen, and a non-empty device list
 * goes to the coffee maker start screen. Each of these moves passes on the incoming share type and
 * thing name and goes through navigateSafe.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.navArgs

import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.UsersRepository
import com.bravitra.spinncoffee.databinding.FragmentTryAgainBinding
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.navigateSafe

import java.util.Locale

import kotlinx.coroutines.launch

class TryAgainFragment : MenuFragment<FragmentTryAgainBinding>(FragmentTryAgainBinding::inflate) {
    private val args: TryAgainFragmentArgs by navArgs()

    /**
     * Resets the toolbar first and then hides it, so this screen shows with no top bar.
     */
    override fun setupToolbar() {
        listener?.resetToolbar()
        listener?.setToolbarVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvErrorMessage.text = args.error
        binding.clMain.setOnClickListener {
            navigateSafe(
                TryAgainFragmentDirections.actionTryAgainFragmentToCheckDeviceAvailabilityFragment(
                    args.shareType,
                    args.thingName
                )
            )
        }

        lifecycleScope.launch {
            // The value is lowercased with Locale.US, so "Devices" and "DEVICES" also match; a
            // null shareType never matches.
            if (args.shareType?.lowercase(Locale.US) == "devices") {
                // withStarted suspends until the lifecycle is at least STARTED, so the dialog is
                // not opened before the fragment is started.
                lifecycle.withStarted {
                    navigateSafe(
                        TryAgainFragmentDirections.actionTryAgainFragmentToSetupDialogFragment(
                            true,
                            args.thingName
                        )
                    )
                }
            }
        }

        // Bound to viewLifecycleOwner, so this observer stops when the view is destroyed and does
        // not navigate from a dead view.
        UsersRepository.token.observe(viewLifecycleOwner) {
            if (it == null) {
                navigateSafe(
                    TryAgainFragmentDirections.actionTryAgainFragmentToNoDeviceFragment(
                        args.shareType,
                        args.thingName
                    )
                )
            }
        }

        DevicesRepository.devices.observe(viewLifecycleOwner) {
            // A null list and an empty list are both ignored; only a list with at least one device
            // leads to navigation.
            if (!it.isNullOrEmpty()) {
                navigateSafe(
                    TryAgainFragmentDirections.actionTryAgainFragmentToCoffeeMakerInitialFragment(
                        args.shareType,
                        args.thingName
                    )
                )
            }
        }
    }
}
