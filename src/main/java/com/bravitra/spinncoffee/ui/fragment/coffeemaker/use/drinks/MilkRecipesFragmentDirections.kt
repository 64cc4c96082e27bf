/*
 * Builds the navigation actions that leave the milk recipes screen, one per destination: a drink
 * description dialog given a Recipe, a drink making screen given a closeOnComplete flag, and a
 * milk guide dialog given a type string. Callers reach each action only through the companion's
 * factory functions. Those functions return plain NavDirections, so the private data classes stay
 * hidden. Each action pairs a fixed action id with an arguments Bundle that is built anew on every
 * read of the property.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.iot.Recipe
import com.bravitra.spinncoffee.R
import java.io.Serializable

class MilkRecipesFragmentDirections private constructor() {
  private data class ActionMilkRecipesFragmentToDrinkDescriptionDialogFragment(
    public val recipe: Recipe
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_milkRecipesFragment_to_drinkDescriptionDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Recipe's class is tested at run time. Parcelable is chosen when both interfaces apply,
        // and if Recipe implements neither, reading arguments throws instead of navigating.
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

  private data class ActionMilkRecipesFragmentToMakingDrinkFragment(
    public val closeOnComplete: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_milkRecipesFragment_to_makingDrinkFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stored as a primitive boolean, so a reader calling getBoolean on a bundle that lacks
        // this key gets false rather than null.
        result.putBoolean("closeOnComplete", this.closeOnComplete)
        return result
      }
  }

  private data class ActionMilkRecipesFragmentToMilkGuideDialogFragment(
    public val type: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_milkRecipesFragment_to_milkGuideDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("type", this.type)
        return result
      }
  }

  companion object {
    public fun actionMilkRecipesFragmentToDrinkDescriptionDialogFragment(recipe: Recipe):
        NavDirections = ActionMilkRecipesFragmentToDrinkDescriptionDialogFragment(recipe)

    public fun actionMilkRecipesFragmentToMakingDrinkFragment(closeOnComplete: Boolean):
        NavDirections = ActionMilkRecipesFragmentToMakingDrinkFragment(closeOnComplete)

    public fun actionMilkRecipesFragmentToMilkGuideDialogFragment(type: String):
        NavDirections = ActionMilkRecipesFragmentToMilkGuideDialogFragment(type)
  }
}
