/*
 * Selects the recipe matching a tapped coffee-type tab's index by its slug; reselect and unselect
 * do nothing.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import com.google.android.material.tabs.TabLayout
import com.bravitra.model.iot.Recipe

/**
 * Coffee-type tab selection listener: selects the recipe at the tab's position.
 */
class RecipeTabListener(
    private val fragment: DefaultRecipeFragment,
    private val recipes: List<Recipe>,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs must follow the recipes' order; a position past the list end throws
        // IndexOutOfBoundsException.
        val recipe = recipes[tab.position]
        fragment.selectCoffeeType(recipe.slug)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
