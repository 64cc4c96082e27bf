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
        slotNumber = slotNumber
    )

    return RestClient.recipesFunctionsApi.resetSlots(body)
}
