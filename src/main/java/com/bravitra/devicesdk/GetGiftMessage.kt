/*
 * Fetches the gift message for SetupManager's linked thing and returns the raw Retrofit response.
 */
package com.bravitra.devicesdk

import com.bravitra.api.RestClient
import com.bravitra.model.iot.GiftMessage
import retrofit2.Response

internal suspend fun fetchGiftMessage(): Response<GiftMessage> {
    // This is null when no link command info is set, and the null is still passed to the API.
    val thingName = SetupManager.linkCommandInfo?.thingName
    return RestClient
        .iotFunctionsApi
        .getGiftMessage(
            thingName
        )
}
