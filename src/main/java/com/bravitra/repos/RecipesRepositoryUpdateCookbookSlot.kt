package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Cookbook
import com.bravitra.model.iot.UpdateCookbookBody
import retrofit2.Response

/**
 * slot is sent in the body's slot field.
 */
private suspend fun updateCookbookSlot(thingName: String, slot: Int, recipeId: String) =
    RestClient
        .recipesFunctionsApi
        .updateCookbookSlot(
            body = UpdateCookbookBody(
                thingName = thingName,
                slot = slot,
                recipeId = recipeId
            )
        )

/**
 * updateCookbookSlot as a function object for RecipesRepository, which cannot see the private
 * function and has a member of the same name.
 */
internal class UpdateCookbookSlotRequest(
    private val deviceName: String,
    private val slot: Int,
    private val recipeId: String
) : suspend () -> Response<Cookbook> {
    override suspend fun invoke() = updateCookbookSlot(deviceName, slot, recipeId)
}
