/*
 * Models a credit code read from JSON, keeping the raw amount in _amount and exposing a normalized
 * amount next to flags and text.
 */
package com.bravitra.model.marketplace.business.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The amount getter recomputes on every read: 12.345 rounds to 12.35, 2.50 becomes 2.5, and 10.00
 * becomes 1E+1, which prints in scientific form unless toPlainString is used.
 */
data class CreditCode(
    @SerializedName("amount")
    @Expose
    val _amount: BigDecimal?,

    @SerializedName("active")
    @Expose
    val active: Boolean,

    @SerializedName("code")
    @Expose
    val code: String?,

    @SerializedName("name")
    @Expose
    val name: String?,

    @SerializedName("id")
    @Expose
    val id: String?,

    @SerializedName("multiple")
    @Expose
    val multiple: Boolean,

    @SerializedName("description")
    @Expose
    val description: String?
) {
    // Rounded to two decimals without trailing zeros; zero when no amount is set.
    val amount: BigDecimal
        get() = _amount?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO
}
