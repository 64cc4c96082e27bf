package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.UpdateCookbookBody

/**
 * coffeeOrder goes in the body's slot field. Null settings are passed into the body unchanged.
 */
private suspend fun updateCookbookTempSlot(
    thingName: String,
    recipeId: String,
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
