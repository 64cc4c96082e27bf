/*
 * Sends a temporary cookbook slot update for one device through recipesFunctionsApi, putting the
 * optional recipe and brew settings into a single UpdateCookbookBody.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Cookbook
import com.bravitra.model.iot.UpdateCookbookBody
import retrofit2.Response

/**
 * coffeeOrder is sent in the body's slot field; every other argument fills the field of the same
 * name, and all but thingName may be null.
 */
private suspend fun updateCookbookTempSlot(
    thingName: String,
    recipeId: String?,
    waterLevel: Double?,
    coffeeStrength: Double?,
    waterBalance: Double?,
    coffeeOrder: Int?
) = RestClient
    .recipesFunctionsApi
    .updateCookbookTempSlot(
        body = UpdateCookbookBody(
            thingName = thingName,
            recipeId = recipeId,
            waterLevel = waterLevel,
            coffeeStrength = coffeeStrength,
            waterBalance = waterBalance,
            slot = coffeeOrder
        )
    )

/**
 * updateCookbookTempSlot as a function object for RecipesRepository, which cannot see the private
 * function and has a member of the same name.
 */
internal class UpdateCookbookTempSlotRequest(
    private val deviceName: String,
    private val recipeId: String?,
    private val waterLevel: Double?,
    private val coffeeStrength: Double?,
    private val waterBalance: Double?,
    private val coffeeOrder: Int?
) : suspend () -> Response<Cookbook> {
    // Arguments are passed by position, so their order must match updateCookbookTempSlot's
    // parameters; three Doubles sit side by side, so a swap would still compile.
    override suspend fun invoke() =
        updateCookbookTempSlot(
            deviceName, recipeId, waterLevel, coffeeStrength, waterBalance, coffeeOrder
        )
}
