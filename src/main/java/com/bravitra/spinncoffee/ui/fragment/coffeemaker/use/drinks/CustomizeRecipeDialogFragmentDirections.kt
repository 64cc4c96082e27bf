/*
 * Builds the two navigation actions that leave the customize-recipe dialog. One goes to the
 * drink-making screen with a closeOnComplete flag. The other goes to the recipe-name dialog with a
 * Recipe and a sharing flag. Each action is a private data class whose arguments getter packs a
 * new Bundle on every read, and the companion factories are the only public way to create them.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.iot.Recipe
import com.bravitra.spinncoffee.R
import java.io.Serializable

class CustomizeRecipeDialogFragmentDirections private constructor() {
  private data class ActionCustomizeRecipeDialogFragmentToMakingDrinkFragment(
    val closeOnComplete: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_customizeRecipeDialogFragment_to_makingDrinkFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("closeOnComplete", this.closeOnComplete)
        return result
      }
  }

  private data class ActionCustomizeRecipeDialogFragmentToRecipeNameDialogFragment(
    val recipe: Recipe,
    val sharing: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_customizeRecipeDialogFragment_to_recipeNameDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check looks at the Recipe class, not the instance, so every call takes the same
        // branch. If Recipe implements neither interface, the exception surfaces when arguments is
        // read during navigation, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
          result.putParcelable("recipe", this.recipe as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
          result.putSerializable("recipe", this.recipe as Serializable)
        } else {
          throw UnsupportedOperationException(Recipe::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("sharing", this.sharing)
        return result
      }
  }

  companion object {
    /**
     * closeOnComplete has no default, so every caller must choose it; sharing below defaults to
     * false.
     */
    fun actionCustomizeRecipeDialogFragmentToMakingDrinkFragment(closeOnComplete: Boolean):
        NavDirections = ActionCustomizeRecipeDialogFragmentToMakingDrinkFragment(closeOnComplete)

    fun actionCustomizeRecipeDialogFragmentToRecipeNameDialogFragment(recipe: Recipe, sharing:
        Boolean = false): NavDirections =
        ActionCustomizeRecipeDialogFragmentToRecipeNameDialogFragment(recipe, sharing)
  }
}
