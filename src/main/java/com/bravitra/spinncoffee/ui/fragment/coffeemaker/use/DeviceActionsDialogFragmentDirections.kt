/*
 * Exposes three global navigation actions (product, roaster, diagnostics) for this dialog by
 * delegating each to CoffeeMakerNavigationDirections; the private constructor leaves the companion
 * object as the only way in.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

class DeviceActionsDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
