/*
 * Builds the navigation action from the drink-preparing screen to the seasonal recipes screen,
 * carrying a drink type string. Callers use only the companion factory, which returns a private
 * data class supplying the action id and argument bundle.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.bravitra.spinncoffee.R

class PreparingDrinkFragmentDirections private constructor() {
  private data class ActionMakingDrinkFragmentToSeasonalRecipesFragment(
    val drinkType: String
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_makingDrinkFragment_to_seasonalRecipesFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        result.putString("drinkType", this.drinkType)
        return result
      }
  }

  public companion object {
    public fun actionMakingDrinkFragmentToSeasonalRecipesFragment(drinkType: String):
        NavDirections = ActionMakingDrinkFragmentToSeasonalRecipesFragment(drinkType)
  }
}
