/*
 * Supplies argument-free navigation actions for three global destinations; each factory returns an
 * ActionOnlyNavDirections holding only its action id, so its arguments Bundle is empty.
 */
package com.bravitra.spinncoffee

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class CoffeeMakerNavigationDirections private constructor() {
  companion object {
    public fun actionGlobalProductFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_productFragment)

    public fun actionGlobalRoasterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_roasterFragment)

    public fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_diagnosticsParentDialogFragment)
  }
}
