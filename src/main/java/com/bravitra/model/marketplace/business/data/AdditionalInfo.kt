/*
 * Pairs a fixed kind of product detail with optional text.
 */
package com.bravitra.model.marketplace.business.data

data class AdditionalInfo(
    val type: Type,
    val description: String?
) {
    enum class Type { REGION, VARIETY, PROCESS, PRODUCER, ALTITUDE }
}
