package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import com.bravitra.repos.RecipesRepository

/**
 * Marks the recipe as shared.
 */
internal suspend fun shareRecipe(recipeId: String) {
    // The result of marking is discarded, so callers get no success signal.
    RecipesRepository.markRecipeAsShared(recipeId)
}
