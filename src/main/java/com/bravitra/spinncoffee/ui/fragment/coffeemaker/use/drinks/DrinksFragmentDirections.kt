/*
 * Builds the navigation actions that leave the drinks screen. One action carries no arguments and
 * opens the new-recipe popup. Another carries a recipe and a sharing flag to the recipe-name
 * dialog. A global usage-dialog action is passed on to CoffeeMakerDrinksNavigationDirections. The
 * constructor is private, so callers use only the companion factories and see plain NavDirections.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bravitra.model.iot.Recipe
import com.bravitra.spinncoffee.CoffeeMakerDrinksNavigationDirections
import com.bravitra.spinncoffee.R
import java.io.Serializable

class DrinksFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with the same recipe and sharing flag are equal.
     */
    private data class ActionDrinksFragmentToRecipeNameDialogFragment(
        val recipe: Recipe,
        val sharing: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_drinksFragment_to_recipeNameDialogFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Recipe::class.java)) {
                result.putParcelable("recipe", this.recipe as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Recipe::class.java)) {
                result.putSerializable("recipe", this.recipe as Serializable)
            } else {
                throw UnsupportedOperationException(Recipe::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The flag is always written, so the destination finds false even when the caller left
            // the default.
            result.putBoolean("sharing", this.sharing)
            return result
        }
    }

    companion object {
        fun actionDrinksFragmentToNewRecipePopUpFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_drinksFragment_to_newRecipePopUpFragment)

        fun actionDrinksFragmentToRecipeNameDialogFragment(recipe: Recipe, sharing: Boolean =
                false): NavDirections = ActionDrinksFragmentToRecipeNameDialogFragment(recipe,
                sharing)

        /**
         * The arguments are passed on unchanged. Omitting recipeId sends null.
         */
        fun actionGlobalUsageParentDialogFragment(
            coffeeType: String,
            isTechnical: Boolean,
            closeOnComplete: Boolean,
            recipeId: String? = null
        ): NavDirections =
                CoffeeMakerDrinksNavigationDirections.actionGlobalUsageParentDialogFragment(coffeeType,
                isTechnical, closeOnComplete, recipeId)
    }
}
