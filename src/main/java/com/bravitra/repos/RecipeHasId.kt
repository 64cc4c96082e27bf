/*
 * A predicate object that matches a Recipe whose id equals the given id.
 */
package com.bravitra.repos

import com.bravitra.model.iot.Recipe

private class RecipeHasId(private val id: String) : (Recipe) -> Boolean {

    override fun invoke(it: Recipe): Boolean = it.id == id
}
