/*
 * Sends the coffee details entered for a recognition: amount, decaf flag, roast type and thread
 * type, plus an optional new roaster or roast.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.CoffeeDetailsMessage

internal suspend fun sendRecognitionInfoRequest(
    recognitionId: String,
    amount: String,
    decaf: Boolean,
    newRoaster: String?,
    newRoast: String?,
    roastType: String,
    threadType: String
) = RestClient.iotFunctionsApi.sendCoffeeInfo(
    CoffeeDetailsMessage(
        recognitionId,
        amount,
        decaf,
        newRoaster,
        newRoast,
        roastType,
        threadType
    )
)
