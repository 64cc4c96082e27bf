/*
 * Exposes the global cart dialog action as argument-free NavDirections, with the same action id
 * that AccountNavigationDirections returns.
 */
package com.bravitra.spinncoffee

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class CartParentNavigationDirections private constructor() {
  public companion object {
    public fun actionGlobalCartParentDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_cartParentDialogFragment)
  }
}
