/*
 * The milk-drinks selection screen. It fills the inherited drinks adapter with the milk recipes
 * and the device's ml-unit flag, and when a drink is tapped it opens the usage dialog for that
 * drink type.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import android.os.Bundle
import android.view.View
import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.CoffeeMakerDrinksNavigationDirections
import com.bravitra.spinncoffee.ui.fragment.base.SelectDrinkFragment
import com.bravitra.spinncoffee.util.navigateSafe

class MilkDrinksFragment : SelectDrinkFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ml-unit value is read once at this point, so a later change to it does not reach the
        // adapter unless the data source is set again.
        drinksAdapter.setDataSource(
            RecipesRepository.milkRecipes,
            DevicesRepository.isMlUnit.value
        )
    }

    /**
     * The dialog opens with isTechnical false, closeOnComplete false and no recipe id.
     */
    override fun onDrinkClick(drinkType: String) {
        navigateSafe(
            this,
            CoffeeMakerDrinksNavigationDirections.actionGlobalUsageParentDialogFragment(
                drinkType, false, false, null
            )
        )
    }
}
