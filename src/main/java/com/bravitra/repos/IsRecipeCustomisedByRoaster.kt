package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.RecipeCustomisations

import retrofit2.Response

/**
 * Takes a product id, not a recipe id; returns the customisations Response unchecked.
 */
suspend fun isRecipeCustomisedByRoaster(productId: String): Response<RecipeCustomisations> =
    RestClient.recipesFunctionsApi.getRecipeCustomisations(productId)
