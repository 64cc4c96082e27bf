package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Recipe

import retrofit2.Response

/**
 * Returns the raw Response; callers must check success and the body before use.
 */
suspend fun getRecipes(thingName: String): Response<List<Recipe>> =
    RestClient.recipesFunctionsApi.getRecipes(thingName)

/**
 * getRecipes as a function object: inside RecipesRepository a member of the same name hides it.
 */
internal class RecipesRequest(
    private val thingName: String
) : suspend () -> Response<List<Recipe>> {
    override suspend fun invoke() = getRecipes(thingName)
}
