/*
 * Gives the reset-slot dialog only the three global destinations, each passed through from
 * CoffeeMakerNavigationDirections. None of them carries arguments, and this dialog has no actions
 * of its own.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.assign

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

class ResetSlotDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
