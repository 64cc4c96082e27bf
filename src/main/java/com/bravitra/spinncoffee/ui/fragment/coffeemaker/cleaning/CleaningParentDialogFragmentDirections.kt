/*
 * Exposes, for navigating out of the cleaning dialog, the global action to the stop-setup dialog,
 * delegating to SetupNavigationDirections with CLOSE_SETUP as the default step.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.cleaning

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.CloseSetupStep

class CleaningParentDialogFragmentDirections private constructor() {
    companion object {
        fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP):
                NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
    }
}
