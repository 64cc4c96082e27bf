/*
 * Carries a user's verdict on a product recognition, mapped to snake_case JSON keys through Gson
 * annotations.
 */
package com.bravitra.model.marketplace.business

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isCorrect is non-nullable, while the recognition, product and selected product IDs may all be
 * null.
 */
data class RecognitionFeedback(
    @SerializedName("recognition_id")
    @Expose
    val recognitionId: String?,
    @SerializedName("product_id")
    @Expose
    val productId: String?,
    @SerializedName("is_correct")
    @Expose
    val isCorrect: Boolean,
    @SerializedName("selected_product_id")
    @Expose
    val selectedProductId: String?
)
