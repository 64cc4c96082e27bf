/*
 * Exposes the global product, roaster and diagnostics actions to the setup dialog by delegating to
 * CoffeeMakerNavigationDirections. The private constructor leaves only the companion functions
 * usable.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.setup

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

class SetupDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalProductFragment(): NavDirections = CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections = CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections = CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
