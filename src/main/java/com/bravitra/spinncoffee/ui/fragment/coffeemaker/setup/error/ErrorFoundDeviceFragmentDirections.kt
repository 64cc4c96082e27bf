/*
 * Gives the error screen its navigation targets as NavDirections: two actions with no arguments,
 * to the setup success and firmware update check screens, plus the global stop setup dialog
 * action.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.CloseSetupStep

class ErrorFoundDeviceFragmentDirections private constructor() {
  companion object {
    fun actionErrorFoundDeviceFragmentToSetupSuccessFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_errorFoundDeviceFragment_to_setupSuccessFragment)

    fun actionErrorFoundDeviceFragmentToCheckFirmwareUpdateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_errorFoundDeviceFragment_to_checkFirmwareUpdateFragment)

    /**
     * Delegates to the graph-wide SetupNavigationDirections and uses CLOSE_SETUP when no action is
     * given.
     */
    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
