package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.ShareRecipeBody
import com.bravitra.model.marketplace.business.Success

import retrofit2.Response

suspend fun markRecipeAsShared(recipeId: String): Response<Success> {

    // The flag is always true here, so this call never unshares a recipe.
    val body = ShareRecipeBody(true)

    return RestClient.recipesFunctionsApi.markRecipeAsShared(recipeId, body)
}

/**
 * markRecipeAsShared as a function object: inside RecipesRepository a member of the same name
 * hides it.
 */
internal class MarkRecipeAsSharedRequest(
    private val recipeId: String
) : suspend () -> Response<Success> {
    override suspend fun invoke() = markRecipeAsShared(recipeId)
}
