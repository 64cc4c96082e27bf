/*
 * Re-exposes the global action to the cart parent dialog by delegating to the graph-level
 * directions class; the private constructor prevents instances.
 */
package com.bravitra.spinncoffee.ui.fragment.cart

import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.CartParentNavigationDirections

class CartParentDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalCartParentDialogFragment(): NavDirections =
        CartParentNavigationDirections.actionGlobalCartParentDialogFragment()
  }
}
