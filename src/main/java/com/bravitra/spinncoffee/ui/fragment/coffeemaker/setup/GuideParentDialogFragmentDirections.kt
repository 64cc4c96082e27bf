/*
 * Exposes the global action to the stop-setup dialog by delegating to SetupNavigationDirections;
 * with no argument the action defaults to CLOSE_SETUP.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.SetupNavigationDirections

class GuideParentDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalStopSetupDialogFragment(
      action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP
    ): NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
  }
}
