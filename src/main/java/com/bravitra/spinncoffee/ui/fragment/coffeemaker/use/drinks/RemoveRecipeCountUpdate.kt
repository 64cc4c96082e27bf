/*
 * Refreshes the recipe list after a removal. It first writes the pluralized count from the
 * adapter's current size, then reloads the adapter with the repository's recipes for the
 * fragment's coffee type and unit setting.
 */
package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import com.bravitra.repos.DevicesRepository
import com.bravitra.repos.RecipesRepository
import com.bravitra.spinncoffee.R

class RemoveRecipeCountUpdate(private val fragment: DefaultRecipeFragment) : () -> Unit {
    override fun invoke() {
        // Access mRecipesListAdapter.itemCount
        val itemCount = fragment.mRecipesListAdapter.itemCount
        fragment.binding.tvRecipesCount.text = fragment.resources.getQuantityString(R.plurals.recipes_count, itemCount, itemCount)
        fragment.mRecipesListAdapter.setDataSourceDefault(RecipesRepository.getRecipesByCoffeeType(fragment.coffeeType).toMutableList()
            , DevicesRepository.isMlUnit.value, fragment.recipeId?:"" )
    }
}
