package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import com.bravitra.model.iot.Recipe
import com.bravitra.repos.RecipesRepository
import kotlin.comparisons.compareValues

/**
 * Comparator that orders recipes by their slug's position in
 * [com.bravitra.repos.RecipesRepository.getRecipeOrder].
 */
class RecipeOrderComparator : Comparator<Recipe> {
    /**
     * The order is looked up again on every comparison rather than cached.
     */
    override fun compare(o1: Recipe, o2: Recipe): Int =
        compareValues(RecipesRepository.getRecipeOrder(o1.slug), RecipesRepository.getRecipeOrder(o2.slug))
}
