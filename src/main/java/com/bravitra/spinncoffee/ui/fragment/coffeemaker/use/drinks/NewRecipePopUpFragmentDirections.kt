/*
 * Delegates to the drinks navigation graph's global action that opens the usage dialog, passing
 * the coffee type, technical flag, close-on-complete flag and an optional recipe id, which
 * defaults to null.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.CoffeeMakerDrinksNavigationDirections

public class NewRecipePopUpFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalUsageParentDialogFragment(
      coffeeType: String,
      isTechnical: Boolean,
      closeOnComplete: Boolean,
      recipeId: String? = null,
    ): NavDirections =
        CoffeeMakerDrinksNavigationDirections.actionGlobalUsageParentDialogFragment(coffeeType,
        isTechnical, closeOnComplete, recipeId)
  }
}
