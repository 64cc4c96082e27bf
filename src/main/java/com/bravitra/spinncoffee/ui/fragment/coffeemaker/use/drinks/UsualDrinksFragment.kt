/*
 * Shows the non-technical recipes as a list to choose from and opens the usage dialog for the
 * chosen drink. onViewCreated pairs the recipe list with the ml-unit flag and observes the pair
 * for as long as the view lives, feeding the adapter. onResume looks for a recipe extra in the
 * activity intent, then in the intent kept by IntentRepository. When it finds one, it logs the
 * screen view, clears both extras and opens the dialog in place of this screen. A tap on a drink
 * opens the dialog directly and logs the menu as its source.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bravitra.core.util.combineWith
import com.bravitra.model.iot.Recipe
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.CoffeeMakerDrinksNavigationDirections
import com.bravitra.spinncoffee.app.AppConstants
import com.bravitra.spinncoffee.repositories.IntentRepository
import com.bravitra.spinncoffee.ui.fragment.base.SelectDrinkFragment
import com.bravitra.spinncoffee.util.navigateSafe
import com.bravitra.spinncoffee.util.popBackStackSafe

class UsualDrinksFragment : SelectDrinkFragment() {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A null or empty recipe list leaves the adapter's current items untouched; a null ml flag is
    // passed on as false.
    RecipesRepository.recipes.combineWith(
      DevicesRepository.isMlUnit
    ) { recipes, isMlUnit -> recipes to isMlUnit }.observe(viewLifecycleOwner) { pair ->
      pair.first?.takeIf { it.isNotEmpty() }?.let { recipes ->
        drinksAdapter.setDataSource(
          recipes = recipes.filter { recipe -> !recipe.isTechnical() }, isML = pair.second ?: false
        )
      }
    }
  }

  override fun onResume() {
    super.onResume()

    // A recipe handed over by the launching intent opens directly; the extras are cleared so it opens only once.
    val fbRecipe: Recipe? =
      activity?.intent?.getParcelableExtra("RECIPE") ?: IntentRepository.lastIntent?.getParcelableExtra(
        "RECIPE"
      )
    // The source uses the same fallback order as the recipe, the activity intent first and the
    // remembered intent second.
    val source: String? = activity?.intent?.getStringExtra("WIDGET_TYPE") ?: IntentRepository.lastIntent?.getStringExtra(
      "WIDGET_TYPE"
    )

    // Nothing below runs without a recipe extra, so a WIDGET_TYPE extra on its own is left in
    // place and is not logged.
    fbRecipe?.also {
      activity?.intent?.removeExtra("RECIPE")
      IntentRepository.lastIntent?.removeExtra("RECIPE")

      Firebase.analytics.logEvent(
        "RECIPE_SCREEN_VIEW",
        bundleOf("SOURCE" to source)
      )

      activity?.intent?.removeExtra("WIDGET_TYPE")
      IntentRepository.lastIntent?.removeExtra("WIDGET_TYPE")

      // Popping first lets the dialog take this screen's place on the back stack instead of
      // sitting on top of it.
      findNavController().apply {
        popBackStackSafe()
        navigateSafe(
          CoffeeMakerDrinksNavigationDirections.actionGlobalUsageParentDialogFragment(
            coffeeType = it.slug, isTechnical = it.isTechnical(), recipeId = it.getConstantId(), closeOnComplete = false
          )
        )
      }
    }
  }

  /**
   * Menu taps are never technical and carry no recipeId, so the dialog receives only the drink
   * type.
   */
  override fun onDrinkClick(drinkType: String) {
    navigateSafe(
      this,
      CoffeeMakerDrinksNavigationDirections.actionGlobalUsageParentDialogFragment(
        coffeeType = drinkType, isTechnical = false, closeOnComplete = false
      )
    )

    Firebase.analytics.logEvent(
      "RECIPE_SCREEN_VIEW",
      bundleOf("SOURCE" to AppConstants.RecipeScreenViewSource.MENU.toString())
    )
  }
}
