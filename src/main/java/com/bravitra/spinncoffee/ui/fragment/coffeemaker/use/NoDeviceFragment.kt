/*
 * Shows the screen used when no coffee maker is available and sends the user on to the setup
 * dialog, to sign-in, or to the coffee maker's initial screen once a device exists. The optional
 * share type and thing name come from the navigation arguments, and a share type of "devices"
 * opens setup right away. The device observer and the setup result handler both lead to
 * deviceAvailable, which waits until the fragment is started before it navigates.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentNoDeviceBinding
import com.bravitra.spinncoffee.events.OpenCoffeeMakers
import com.bravitra.spinncoffee.ui.fragment.base.MenuFragment
import com.bravitra.spinncoffee.util.findNavControllerSafe
import com.bravitra.spinncoffee.util.launchAuth
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.setResultHandler
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.UsersRepository
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class NoDeviceFragment : MenuFragment<FragmentNoDeviceBinding>(FragmentNoDeviceBinding::inflate) {

    private val args: NoDeviceFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnOrderSpinn.setOnClickListener { EventBus.getDefault().post(OpenCoffeeMakers()) }

        lifecycleScope.launchWhenStarted {
            // The comparison uses Locale.US and ignores case, so "Devices" or "DEVICES" also open
            // setup with true and the thing name passed on. A null shareType never matches.
            if (args.shareType?.lowercase(Locale.US) == "devices") {
                navigateSafe(
                    NoDeviceFragmentDirections.actionNoDeviceFragmentToSetupDialogFragment(
                        true,
                        args.thingName
                    )
                )
            }
        }

        // Rebinds the connect button each time the token changes. With no token it starts sign-in;
        // otherwise it opens setup with false.
        UsersRepository.token.observe(viewLifecycleOwner) { token ->
            if(token == null) {
                binding.btnConnectToNewDevice.setOnClickListener { launchAuth() }
            } else {
                binding.btnConnectToNewDevice.setOnClickListener {
                    navigateSafe(NoDeviceFragmentDirections.actionNoDeviceFragmentToSetupDialogFragment(false))
                }
            }
        }

        DevicesRepository.devices.observe(viewLifecycleOwner) { devices ->
            if(!devices.isNullOrEmpty()) {
                val currentDestinationId = findNavControllerSafe()?.currentDestination?.id
                // Skips navigation while the setup dialog is the current destination, so a device
                // list that arrives during setup does not pull the user away. The SETUP_SUCCESS
                // handler below covers that path.
                if(currentDestinationId != R.id.setupDialogFragment) {
                    deviceAvailable()
                }
            }
        }

        // Responds to the setup result delivered to this destination. The Boolean value itself is
        // ignored.
        setResultHandler<Boolean>(R.id.noDeviceFragment, "SETUP_SUCCESS") { deviceAvailable() }
    }

    override fun setupToolbar() {
        listener?.resetToolbar()
        listener?.setToolbarVisible(false)
    }

    /**
     * Holds navigation until the lifecycle reaches at least STARTED, so a call made while the
     * fragment is stopped navigates once it comes back.
     */
    private fun deviceAvailable() = lifecycleScope.launchWhenStarted {
        navigateSafe(NoDeviceFragmentDirections.actionNoDeviceFragmentToCoffeeMakerInitialFragment(args.thingName))
    }
}
