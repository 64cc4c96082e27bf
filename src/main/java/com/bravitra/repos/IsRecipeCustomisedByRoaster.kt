package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.RecipeCustomisations

import retrofit2.Response

/**
 * Takes a product id, not a recipe id; returns the customisations Response unchecked.
 */
suspend fun isRecipeCustomisedByRoaster(productId: String): Response<RecipeCustomisations> =
    RestClient.recipesFunctionsApi.getRecipeCustomisations(productId)

/**
 * isRecipeCustomisedByRoaster as a function object: inside RecipesRepository a member of the same
 * name hides it.
 */
internal class IsRecipeCustomisedByRoasterRequest(
    private val productId: String
) : suspend () -> Response<RecipeCustomisations> {
    override suspend fun invoke() = isRecipeCustomisedByRoaster(productId)
}
