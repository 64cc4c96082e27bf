/*
 * Exposes the coffee maker graph's global navigation actions under this dialog's directions class,
 * each delegating to CoffeeMakerNavigationDirections. The private constructor makes the companion
 * functions the only entry point.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.guest

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

class GuestModeDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
