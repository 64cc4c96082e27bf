/*
 * Exposes the two global checkout actions for this dialog. Each call delegates to
 * CartNavigationDirections and returns whatever NavDirections that object builds.
 */
package com.bravitra.spinncoffee.ui.fragment.account.autoorder.setup

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CartNavigationDirections

class AddressParentDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalCheckoutEmptyFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutEmptyFragment()

    fun actionGlobalCheckoutFirstStepFragment(): NavDirections =
        CartNavigationDirections.actionGlobalCheckoutFirstStepFragment()
  }
}
