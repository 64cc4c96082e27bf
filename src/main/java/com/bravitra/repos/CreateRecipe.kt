/*
 * Sends a new custom recipe to the recipes API. createRecipe packs its arguments into a
 * CreateCustomRecipeBody and hands it to the API call. CreateRecipeRequest keeps the same
 * arguments so the call can run later as a no-argument suspend function.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.CreateCustomRecipeBody
import com.bravitra.model.iot.Recipe

import retrofit2.Response

suspend fun createRecipe(
    coffeeStrength: Double,
    waterLevel: Double,
    waterBalance: Double?,
    thingName: String?,
    recipeSlug: String,
    name: String?,
    coffeeOrder: Int?
): Response<Recipe> {

    val body = CreateCustomRecipeBody(
        coffeeStrength = coffeeStrength,
        waterLevel = waterLevel,
        waterBalance = waterBalance,
        thingName = thingName,
        recipeSlug = recipeSlug,
        name = name,
        coffeeOrder = coffeeOrder
    )

    // The Retrofit Response comes back unchecked, so callers must test it for success themselves.
    return RestClient.recipesFunctionsApi.createCustomRecipe(body)
}

/**
 * createRecipe as a function object: inside RecipesRepository a member of the same name hides it.
 */
internal class CreateRecipeRequest(
    private val coffeeStrength: Double,
    private val waterLevel: Double,
    private val waterBalance: Double?,
    private val deviceName: String?,
    private val slug: String,
    private val name: String?,
    private val coffeeOrder: Int?
) : suspend () -> Response<Recipe> {
    /**
     * deviceName fills the thingName position and slug fills recipeSlug; the positional order must
     * match createRecipe's parameters.
     */
    override suspend fun invoke() =
        createRecipe(coffeeStrength, waterLevel, waterBalance, deviceName, slug, name, coffeeOrder)
}
