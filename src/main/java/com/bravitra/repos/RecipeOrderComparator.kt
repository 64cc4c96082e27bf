package com.bravitra.repos

import com.bravitra.model.iot.Recipe

// Default recipes sort ahead of custom ones; any other pair keeps its order.
class RecipeOrderComparator : Comparator<Recipe> {

    /**
     * Returning 0 for other pairs relies on a stable sort, like sortedWith, to keep input order.
     */
    override fun compare(first: Recipe, second: Recipe): Int =
        when {
            first.isDefault() && second.isCustom() -> -1
            first.isCustom() && second.isDefault() -> 1
            else -> 0
        }
}
