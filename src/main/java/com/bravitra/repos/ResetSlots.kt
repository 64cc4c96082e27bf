package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.Cookbook
import com.bravitra.model.iot.UpdateCookbookBody

import retrofit2.Response

suspend fun resetSlots(
    thingName: String,
    slotNumber: Int?
): Response<Cookbook> {

    // slotNumber may be null and is passed through unchanged alongside thingName.
    val body = UpdateCookbookBody(
        thingName = thingName,
        slot = slotNumber
    )

    return RestClient.recipesFunctionsApi.resetSlots(body)
}

/**
 * resetSlots as a function object: inside RecipesRepository a member of the same name hides it.
 */
internal class ResetSlotsRequest(
    private val deviceName: String,
    private val slot: Int?
) : suspend () -> Response<Cookbook> {
    override suspend fun invoke() = resetSlots(deviceName, slot)
}
