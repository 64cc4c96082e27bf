/*
 * Builds the navigation actions that leave the seasonal recipes screen. Each private data class
 * pairs one fixed action id with the arguments it packs into a Bundle. The companion factories are
 * the only way to create these classes, and they return them typed as plain NavDirections for a
 * NavController to follow.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.bravitra.model.iot.Recipe
import com.bravitra.spinncoffee.R
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so callers reach the actions only
 * through the companion functions.
 */
public class SeasonalRecipesFragmentDirections private constructor() {
    private data class ActionSeasonalRecipesFragmentToSeasonalGuideDialogFragment(
        public val type: String,
    ) : NavDirections {
        public override val actionId: Int =
            R.id.action_seasonalRecipesFragment_to_seasonalGuideDialogFragment

        /**
         * A new Bundle is built on every read, with the value stored under the key "type", which
         * the destination must read back by exactly that name.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("type", this.type)
                return result
            }
    }

    /**
     * As data classes, two actions with the same flag compare equal.
     */
    private data class ActionSeasonalRecipesFragmentToMakingDrinkFragment(
        public val closeOnComplete: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_seasonalRecipesFragment_to_makingDrinkFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("closeOnComplete", this.closeOnComplete)
                return result
            }
    }

    private data class ActionSeasonalRecipesFragmentToDrinkDescriptionDialogFragment(
        public val recipe: Recipe,
    ) : NavDirections {
        public override val actionId: Int =
            R.id.action_seasonalRecipesFragment_to_drinkDescriptionDialogFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The checks test the Recipe class itself rather than the instance, so the branch
                // is fixed by whether Recipe implements Parcelable first, then Serializable. If it
                // implements neither, reading arguments throws instead of returning a Bundle.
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

    public companion object {
        /**
         * Each factory wraps its argument in the matching private action and hides the concrete
         * type behind NavDirections.
         */
        public fun actionSeasonalRecipesFragmentToSeasonalGuideDialogFragment(type: String):
                NavDirections = ActionSeasonalRecipesFragmentToSeasonalGuideDialogFragment(type)

        public fun actionSeasonalRecipesFragmentToMakingDrinkFragment(closeOnComplete: Boolean):
                NavDirections = ActionSeasonalRecipesFragmentToMakingDrinkFragment(closeOnComplete)

        public fun actionSeasonalRecipesFragmentToDrinkDescriptionDialogFragment(recipe: Recipe):
                NavDirections = ActionSeasonalRecipesFragmentToDrinkDescriptionDialogFragment(recipe)
    }
}
