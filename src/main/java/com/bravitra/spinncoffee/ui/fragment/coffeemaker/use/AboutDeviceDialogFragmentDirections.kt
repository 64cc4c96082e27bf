/*
 * Gives this dialog three navigation actions to the product, roaster and diagnostics screens, each
 * handed back unchanged from CoffeeMakerNavigationDirections, so callers can reach those shared
 * destinations through this class alone.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

class AboutDeviceDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
