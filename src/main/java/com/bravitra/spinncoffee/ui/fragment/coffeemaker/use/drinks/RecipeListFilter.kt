package com.bravitra.spinncoffee.ui.fragment.coffeemaker.use.drinks

import com.bravitra.model.iot.Recipe

/**
 * Recipe-list filter before it feeds the coffee-type picker: drops
 * `isTechnical` recipes, keeps the first recipe per slug, then sorts by the
 * recipe order.
 */
internal object RecipeListFilter : (List<Recipe>?) -> List<Recipe>? {
    /**
     * Filtering precedes distinctBy, so a technical duplicate cannot hide a visible recipe's slug;
     * null input stays null.
     */
    override fun invoke(recipes: List<Recipe>?): List<Recipe>? =
        recipes?.filter { !it.isTechnical() }?.distinctBy { it.slug }?.sortedWith(RecipeOrderComparator())
}
