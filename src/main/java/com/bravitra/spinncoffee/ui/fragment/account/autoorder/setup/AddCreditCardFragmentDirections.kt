/*
 * Exposes two global navigation actions for this screen by delegating to CartNavigationDirections.
 * The private constructor leaves only the companion functions usable.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CartNavigationDirections

class AddCreditCardFragmentDirections private constructor() {
  companion object {
    fun actionGlobalCheckoutEmptyFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutEmptyFragment()

    fun actionGlobalCheckoutFirstStepFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
  }
}
