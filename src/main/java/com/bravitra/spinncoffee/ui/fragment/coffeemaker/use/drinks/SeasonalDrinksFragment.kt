package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View
import com.bravitra.core.util.combineWith
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.CoffeeMakerDrinksNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.base.SelectDrinkFragment
import com.bravitra.spinncoffee.util.navigateSafe

/**
 * The seasonal tab: the technical recipes whose slug is one of the seasonal drink types.
 */
class SeasonalDrinksFragment : SelectDrinkFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // As on the usual tab, a null or empty recipe list keeps the adapter's previous data.
        RecipesRepository.recipes.combineWith(
            DevicesRepository.isMlUnit
        ) { recipes, isMlUnit -> recipes to isMlUnit }.observe(viewLifecycleOwner) { pair ->
            pair.first?.takeIf { it.isNotEmpty() }?.let { recipes ->
                drinksAdapter.setDataSource(
                    recipes.filter { recipe ->
                        recipe.isTechnical() && RecipesRepository.availableSeasonalDrinkTypes.contains(recipe.slug)
                    },
                    pair.second ?: false
                )
            }
        }
    }

    /**
     * Seasonal drinks open the seasonal flow, which needs isTechnical.
     */
    override fun onDrinkClick(drinkType: String) {
        navigateSafe(
            this,
            CoffeeMakerDrinksNavigationDirections.actionGlobalUsageParentDialogFragment(
                coffeeType = drinkType, isTechnical = true, closeOnComplete = false
            )
        )
    }
}
