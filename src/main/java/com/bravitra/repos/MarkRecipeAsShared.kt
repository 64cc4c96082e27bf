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
