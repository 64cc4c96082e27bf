/*
 * Builds the navigation action for the global usage dialog. The public factory packs its four
 * values into a private data class, and the navigation component reads that object's action id and
 * argument Bundle when the action is followed.
 */
package com.bravitra.spinncoffee

import android.os.Bundle
import androidx.navigation.NavDirections

class CoffeeMakerDrinksNavigationDirections private constructor() {
  private data class ActionGlobalUsageParentDialogFragment(
    val coffeeType: String,
    val isTechnical: Boolean,
    val closeOnComplete: Boolean,
    val recipeId: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_usageParentDialogFragment
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("coffeeType", this.coffeeType)
        result.putBoolean("isTechnical", this.isTechnical)
        result.putBoolean("closeOnComplete", this.closeOnComplete)
        // A null recipeId is still written under its key, so the destination finds the key present
        // with a null value.
        result.putString("recipeId", this.recipeId)
        return result
      }
  }

  public companion object {
    public fun actionGlobalUsageParentDialogFragment(
      coffeeType: String,
      isTechnical: Boolean,
      closeOnComplete: Boolean,
      recipeId: String? = null,
    ): NavDirections = ActionGlobalUsageParentDialogFragment(coffeeType, isTechnical, closeOnComplete,
        recipeId)
  }
}
