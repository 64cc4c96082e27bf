/*
 * Provides argument-free NavDirections for the two global checkout actions. Each one wraps only an
 * action id, and the class itself cannot be instantiated.
 */
package com.bravitra.spinncoffee

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class CartNavigationDirections private constructor() {
  public companion object {
    public fun actionGlobalCheckoutEmptyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_checkoutEmptyFragment)

    public fun actionGlobalCheckoutFirstStepFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_checkoutFirstStepFragment)
  }
}
