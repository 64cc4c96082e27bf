package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.SharedRecipe

import retrofit2.Response

/**
 * Looks up by recipe id; the Response goes back to callers unchecked.
 */
suspend fun getSharedRecipe(recipeId: String): Response<SharedRecipe> =
    RestClient.recipesFunctionsApi.getSharedRecipe(recipeId)
