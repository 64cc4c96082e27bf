/*
 * Creates the NavDirections for the three navigation actions that leave the default recipe screen.
 * The outer class and the action classes are private, so callers get directions only through the
 * companion factories, typed as NavDirections. Each action pairs a fixed resource action id with
 * an arguments Bundle that is rebuilt on every read. Because they are data classes, two directions
 * with equal arguments compare equal.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.iot.Recipe
import com.bravitra.spinncoffee.R
import java.io.Serializable

class DefaultRecipeFragmentDirections private constructor() {
  private data class ActionDefaultRecipeFragmentToCustomizeRecipeFragment(
    val recipeId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_defaultRecipeFragment_to_customizeRecipeFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("recipeId", this.recipeId)
        return result
      }
  }

  private data class ActionDefaultRecipeFragmentToDrinkDescriptionDialogFragment(
    val recipe: Recipe
  ) : NavDirections {
    override val actionId: Int = R.id.action_defaultRecipeFragment_to_drinkDescriptionDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The storage form for Recipe is picked at runtime, trying Parcelable first and then
        // Serializable. If Recipe is neither, the exception is thrown when arguments is read, not
        // when the action is created.
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
          result.putParcelable("recipe", this.recipe as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
          result.putSerializable("recipe", this.recipe as Serializable)
        } else {
          throw UnsupportedOperationException(Recipe::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionDefaultRecipeFragmentToMakingDrinkFragment(
    val closeOnComplete: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_defaultRecipeFragment_to_makingDrinkFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("closeOnComplete", this.closeOnComplete)
        return result
      }
  }

  companion object {
    fun actionDefaultRecipeFragmentToCustomizeRecipeFragment(recipeId: String): NavDirections =
        ActionDefaultRecipeFragmentToCustomizeRecipeFragment(recipeId)

    fun actionDefaultRecipeFragmentToMakingDrinkFragment(closeOnComplete: Boolean): NavDirections =
        ActionDefaultRecipeFragmentToMakingDrinkFragment(closeOnComplete)

    fun actionDefaultRecipeFragmentToDrinkDescriptionDialogFragment(recipe: Recipe): NavDirections =
        ActionDefaultRecipeFragmentToDrinkDescriptionDialogFragment(recipe)
  }
}
