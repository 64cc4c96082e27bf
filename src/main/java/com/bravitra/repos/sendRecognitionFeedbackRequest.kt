/*
 * Sends a user's feedback on a product recognition, saying whether it matched coffee and,
 * optionally, naming the correct product.
 */
package com.bravitra.repos

import com.bravitra.api.RestClient
import com.bravitra.model.marketplace.business.RecognitionFeedback

internal suspend fun sendRecognitionFeedbackRequest(
    recognitionId: String,
    recognizedProductId: String,
    matchedToCoffee: Boolean,
    correctProduct: String?
) = RestClient.iotFunctionsApi.sendFeedback(
    RecognitionFeedback(
        recognitionId,
        recognizedProductId,
        matchedToCoffee,
        correctProduct
    )
)
