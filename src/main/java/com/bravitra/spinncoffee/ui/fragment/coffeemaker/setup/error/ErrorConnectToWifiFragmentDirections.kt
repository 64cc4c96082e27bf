/*
 * Exposes the global stop-setup dialog action from this screen by delegating to
 * SetupNavigationDirections, with the action argument defaulting to CloseSetupStep.CLOSE_SETUP.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.CloseSetupStep

/**
 * The private constructor makes the companion the only way in.
 */
class ErrorConnectToWifiFragmentDirections private constructor() {
  companion object {
    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
