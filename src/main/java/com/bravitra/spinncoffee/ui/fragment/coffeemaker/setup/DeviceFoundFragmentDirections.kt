/*
 * Supplies navigation targets for this screen: a fixed action to the Wi-Fi list, and the global
 * stop-setup dialog action, which is delegated to SetupNavigationDirections and closes setup by
 * default.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections

class DeviceFoundFragmentDirections private constructor() {
  companion object {
    fun actionDeviceFoundFragmentToWifiListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceFoundFragment_to_wifiListFragment)

    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
