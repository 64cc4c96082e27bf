/*
 * Re-exposes the three global actions of CoffeeMakerNavigationDirections by delegating each call,
 * so both classes yield identical action ids.
 */
package com.bravitra.spinncoffee

import androidx.navigation.NavDirections

class DlShareRecipeDirections private constructor() {
  companion object {
    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
