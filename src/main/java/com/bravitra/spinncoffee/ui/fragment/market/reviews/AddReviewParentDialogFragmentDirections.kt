/*
 * Exposes three global actions that take no arguments. Each returns the matching NavDirections
 * from CoffeeMakerNavigationDirections unchanged, and the private constructor leaves the companion
 * functions as the only way in.
 */
package com.bravitra.spinncoffee.ui.fragment.market.reviews

import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.CoffeeMakerNavigationDirections

class AddReviewParentDialogFragmentDirections private constructor() {
  companion object {
    fun actionGlobalProductFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalProductFragment()

    fun actionGlobalRoasterFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalRoasterFragment()

    fun actionGlobalDiagnosticsParentDialogFragment(): NavDirections =
        CoffeeMakerNavigationDirections.actionGlobalDiagnosticsParentDialogFragment()
  }
}
