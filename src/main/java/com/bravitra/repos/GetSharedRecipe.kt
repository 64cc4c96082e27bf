package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.SharedRecipe

import retrofit2.Response

/**
 * Looks up by recipe id; the Response goes back to callers unchecked.
 */
suspend fun getSharedRecipe(recipeId: String): Response<SharedRecipe> =
    RestClient.recipesFunctionsApi.getSharedRecipe(recipeId)

/**
 * getSharedRecipe as a function object: inside RecipesRepository a member of the same name hides
 * it.
 */
internal class GetSharedRecipeRequest(
    private val recipeId: String
) : suspend () -> Response<SharedRecipe> {
    override suspend fun invoke() = getSharedRecipe(recipeId)
}
