/*
 * Exposes the dialog's global navigation actions to the product, roaster and diagnostics screens,
 * each delegated to CoffeeMakerNavigationDirections. The private constructor leaves only the
 * companion functions in use.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

class ReleaseNotesDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
