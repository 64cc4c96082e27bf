/*
 * Builds the global action to the stop-setup dialog from this screen, with CLOSE_SETUP as the
 * default step. It only forwards to SetupNavigationDirections and cannot be instantiated.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.error

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.CloseSetupStep

class ErrorInternetConnectionFragmentDirections private constructor() {
  companion object {
    fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
        NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
