package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Recipe

import retrofit2.Response

/**
 * Deletes by id through the custom-recipe endpoint; the Response is returned unchecked.
 */
suspend fun removeRecipe(id: String): Response<Recipe> =
    RestClient.recipesFunctionsApi.deleteCustomRecipe(id)

/**
 * removeRecipe as a function object: inside RecipesRepository a member of the same name hides it.
 */
internal class RemoveRecipeRequest(private val id: String) : suspend () -> Response<Recipe> {
    override suspend fun invoke() = removeRecipe(id)
}
