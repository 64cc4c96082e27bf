/*
 * Navigation actions available from the diagnostics parent dialog; each forwards to the matching
 * global action in CoffeeMakerNavigationDirections, so these routes stay identical to the
 * graph-wide ones and carry no arguments.
 */
package com.bravitra.spinncoffee.ui.fragment.diagnostics

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

public class DiagnosticsParentDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    public fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
