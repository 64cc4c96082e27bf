/*
 * Exposes the cart graph's two global checkout actions from this dialog by delegating each to
 * CartNavigationDirections, so the action definitions live in one place.
 */
package com.bravitra.spinncoffee.ui.fragment.account.credits

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CartNavigationDirections

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
public class AddCreditCodeDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalCheckoutEmptyFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutEmptyFragment()

    public fun actionGlobalCheckoutFirstStepFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
  }
}
