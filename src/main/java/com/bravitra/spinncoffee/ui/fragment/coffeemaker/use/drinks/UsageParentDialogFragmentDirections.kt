/*
 * Exposes the global action to the usage dialog under this fragment's name, passing all four
 * arguments unchanged to CoffeeMakerDrinksNavigationDirections, with recipeId defaulting to null.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import androidx.navigation.NavDirections

import com.bravitra.spinncoffee.CoffeeMakerDrinksNavigationDirections

class UsageParentDialogFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalUsageParentDialogFragment(
      coffeeType: String,
      isTechnical: Boolean,
      closeOnComplete: Boolean,
      recipeId: String? = null
    ): NavDirections =
        CoffeeMakerDrinksNavigationDirections.actionGlobalUsageParentDialogFragment(coffeeType,
        isTechnical, closeOnComplete, recipeId)
  }
}
