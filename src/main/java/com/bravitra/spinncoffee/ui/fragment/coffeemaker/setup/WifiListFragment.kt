/*
 * Shows the Wi-Fi networks the coffee maker reported during setup and sends the user's choice
 * onward. On first resume it fills the list from points already held in DevicesRepository, and it
 * asks the setup service for a scan only when there are none. Status updates from the setup
 * service drive the overlay, the spinning refresh icon and the refill of the list. Tapping a
 * network opens the password dialog, or for an open network stores its SSID and goes straight to
 * connecting.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.bravitra.devicesdk.SetupCommand
import com.bravitra.devicesdk.SetupStatus
import com.bravitra.repos.DevicesRepository
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.databinding.FragmentWifiListBinding
import com.bravitra.spinncoffee.ui.adapter.coffeemaker.DeviceScanAdapter
import com.bravitra.spinncoffee.ui.fragment.base.CustomBackHandler
import com.bravitra.spinncoffee.ui.fragment.base.SetupFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.uicore.showIf

/**
 * WiFi list fragment for displaying WiFi networks available to connect to the device
 *
 * @see FragmentWifiListBinding
 */
class WifiListFragment :
    SetupFragment<FragmentWifiListBinding>(FragmentWifiListBinding::inflate),
    SetupFragment.SetupServiceBind,
    AdapterView.OnItemClickListener,
    CustomBackHandler {

    override val backHandler: (() -> Unit) = { exitSetupDialog() }

    private var refreshAnimator: ObjectAnimator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Firebase.analytics.logEvent("setup_wifi_selection", null)

        // Spins the start compound drawable by sweeping its level over the full 0 to 10000 range
        // once a second, repeating until cancelled.
        refreshAnimator = ObjectAnimator.ofInt(binding.tvRefreshList.compoundDrawablesRelative[0],
            "level", 0, 10000).apply {
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 1000
        }

        with(binding) {
            lvWiFi.onItemClickListener = this@WifiListFragment
            tvRefreshList.setOnClickListener {
                startRefreshAnimation()
                startService(SetupCommand.SCAN_WIFI)
            }

            btnEnterSSID.setOnClickListener {
                navigateSafe(WifiListFragmentDirections.actionWifiListFragmentToWifiManuallyDialogFragment())
            }
        }

        // Runs once the fragment is resumed. Points cached from an earlier scan are shown
        // directly, and a scan is requested only when the cache is null or empty.
        lifecycleScope.launchWhenResumed {
            if(!fillAdapter()) startService(SetupCommand.SCAN_WIFI)
        }
    }

    override fun onResume() {
        super.onResume()
        setupToolbar()
    }

    private fun setupToolbar() {
        listener?.let {
            it.setStepResource(R.string.setup_step_2)
            it.setCloseHandler {  backHandler() }
            it.setLayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.BOTTOM)
        }
    }

    override fun onServiceConnected() {
        // Observed with the view lifecycle, so updates stop with the view. Any status other than
        // the two fetch states stops the spinner, hides the overlay and only logs its name to
        // Crashlytics.
        setupService?.setupStatus?.observe(viewLifecycleOwner) { status ->
            when(status) {
                SetupStatus.FETCHING_DEVICE_WIFI_LIST -> setOverlayVisible(true)
                SetupStatus.DEVICE_WIFI_LIST_FETCHED -> {
                    fillAdapter()
                    stopRefreshAnimation()
                    setOverlayVisible(false)
                }
                else -> {
                    stopRefreshAnimation()
                    setOverlayVisible(false)
                    FirebaseCrashlytics.getInstance().log(status.name)
                }
            }
        }
    }

    /**
     * Reads the item from the list's own adapter, so a tap is ignored when that adapter is missing
     * or is not a DeviceScanAdapter.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        (adapterView?.adapter as? DeviceScanAdapter)?.getItem(position)?.let { wifiPoint ->
            if(wifiPoint.getRequirePassword()) {
                val direction = WifiListFragmentDirections.actionWifiListFragmentToWifiPasswordDialogFragment(wifiPoint.ssid)
                navigateSafe(direction)
            } else {
                // Open networks need no password, so null is stored as the password.
                DevicesRepository.setSetupWifiCredentials(wifiPoint.ssid, null)
                navigateSafe(WifiListFragmentDirections.actionWifiListFragmentToConnectToWifiFragment())
            }
        }
    }

    private fun setOverlayVisible(visible: Boolean) = with(binding) {
        vOverlay.showIf(visible)
        // The manual SSID button is disabled for as long as the fetch overlay is shown.
        btnEnterSSID.run { isEnabled = visible.not() }
    }

    override fun onDestroyView() {
        // Cancelled before the reference is dropped, so the endless animation does not keep
        // running on the old view's drawable.
        stopRefreshAnimation()
        refreshAnimator = null
        super.onDestroyView()
    }

    private fun stopRefreshAnimation() {
        refreshAnimator?.cancel()
    }

    private fun startRefreshAnimation() {
        refreshAnimator?.start()
    }

    /**
     * Returns true only for a non-empty list, and builds a new adapter on each call. A null or
     * empty list gives false, which the caller treats as needing a scan.
     */
    private fun fillAdapter(): Boolean {
        return DevicesRepository.setupWifiPoints?.let {
            if (it.isNotEmpty()) {
                val context = binding.lvWiFi.context
                binding.lvWiFi.adapter = DeviceScanAdapter(context, it.toTypedArray())
                true
            } else false
        } ?: false
    }
}
