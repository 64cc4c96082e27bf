/*
 * Builds the navigation actions that the Wi-Fi password dialog can take. One goes to the connect
 * screen and the other forwards to the setup graph's global stop action.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections

public class WifiPasswordDialogFragmentDirections private constructor() {
  public companion object {
    public
        /**
         * Carries no arguments. The action id alone fixes the destination.
         */
        fun actionWifiPasswordDialogFragmentToConnectToWifiFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_wifiPasswordDialogFragment_to_connectToWifiFragment)

    public
        /**
         * Uses CLOSE_SETUP when no step is given and forwards to SetupNavigationDirections.
         */
        fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
