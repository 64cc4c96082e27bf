/*
 * Exposes three global navigation actions on a holder that cannot be instantiated, and each one
 * delegates to CoffeeMakerNavigationDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

/**
 * The private constructor leaves only the companion functions usable.
 */
class XlWaterTankDialogFragmentDirections private constructor() {
    companion object {
        fun actionGlobalProductFragment(): NavDirections = CoffeeMakerNavigationDirections.actionGlobalProductFragment()

        fun actionGlobalRoasterFragment(): NavDirections = CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

        fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
            CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
    }
}
