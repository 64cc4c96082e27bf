package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Recipe

import retrofit2.Response

/**
 * Returns the raw Response; callers must check success and the body before use.
 */
suspend fun getRecipes(thingName: String): Response<List<Recipe>> =
    RestClient.recipesFunctionsApi.getRecipes(thingName)
