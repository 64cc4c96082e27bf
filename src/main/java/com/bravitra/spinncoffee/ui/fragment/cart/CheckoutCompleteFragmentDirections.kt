/*
 * Offers the two navigation actions open from the checkout-complete screen, each delegating to the
 * shared global actions in CartNavigationDirections; the private constructor leaves only companion
 * functions.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CartNavigationDirections

public class CheckoutCompleteFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalCheckoutEmptyFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutEmptyFragment()

    public fun actionGlobalCheckoutFirstStepFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
  }
}
