/*
 * Lists the navigation actions reachable from the queue-item dialog. It has no local actions; each
 * factory delegates to CoffeeMakerNavigationDirections and returns what calling it directly would.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.management

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

class QueueOrderItemDialogFragmentDirections private constructor() {
    companion object {
        fun actionGlobalProductFragment(): NavDirections =
            CoffeeMakerNavigationDirections.actionGlobalProductFragment()

        fun actionGlobalRoasterFragment(): NavDirections =
            CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

        fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
            CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
    }
}
