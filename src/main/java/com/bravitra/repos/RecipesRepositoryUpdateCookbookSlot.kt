package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.iot.UpdateCookbookBody

/**
 * slot is sent in the body's selector field, not in a field named slot.
 */
private suspend fun updateCookbookSlot(thingName: String, slot: Int, recipeId: String) =
    RestClient
        .recipesFunctionsApi
        .updateCookbookSlot(
            body = UpdateCookbookBody(
                thingName = thingName,
                selector = slot,
                recipeId = recipeId
            )
        )
