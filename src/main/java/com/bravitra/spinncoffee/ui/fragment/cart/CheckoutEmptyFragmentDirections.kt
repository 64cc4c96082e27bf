/*
 * Supplies the navigation actions for the empty-checkout screen. One leads straight to the first
 * checkout step, and two hand off to the cart graph's global actions. The private constructor
 * leaves only the companion functions usable.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CartNavigationDirections
import com.bravitra.spinncoffee.R

class CheckoutEmptyFragmentDirections private constructor() {
  public companion object {
    public fun actionCheckoutEmptyFragmentToCheckoutFirstStepFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_checkoutEmptyFragment_to_checkoutFirstStepFragment)

    /**
     * Delegates so these routes stay defined once, in CartNavigationDirections.
     */
    public fun actionGlobalCheckoutEmptyFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutEmptyFragment()

    public fun actionGlobalCheckoutFirstStepFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
  }
}
