/*
 * Passes the call on to SetupNavigationDirections.actionGlobalStopSetupDialogFragment, so code in
 * this package can build the stop-setup navigation; the step defaults to CLOSE_SETUP.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.SetupNavigationDirections

class StopSetupDialogFragmentDirections private constructor() {
    companion object {
        fun actionGlobalStopSetupDialogFragment(action: CloseSetupStep = CloseSetupStep.CLOSE_SETUP): NavDirections {
            return SetupNavigationDirections.actionGlobalStopSetupDialogFragment(action)
        }
    }
}
