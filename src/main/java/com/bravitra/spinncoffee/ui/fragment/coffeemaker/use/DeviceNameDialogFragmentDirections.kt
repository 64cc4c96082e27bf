/*
 * Gives the name dialog the global action to the stop-setup dialog by delegating to
 * SetupNavigationDirections, with the step defaulting to CloseSetupStep.CLOSE_SETUP.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.SetupNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup.CloseSetupStep

class DeviceNameDialogFragmentDirections private constructor() {
    companion object {
        fun actionGlobalStopSetupDialogFragment(
            action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP,
        ): NavDirections = SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
    }
}
