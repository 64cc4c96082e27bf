package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Recipe

import retrofit2.Response

/**
 * Deletes by id through the custom-recipe endpoint; the Response is returned unchecked.
 */
suspend fun removeRecipe(id: String): Response<Recipe> =
    RestClient.recipesFunctionsApi.deleteCustomRecipe(id)
