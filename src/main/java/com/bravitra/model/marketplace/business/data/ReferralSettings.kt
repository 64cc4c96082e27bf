/*
 * Carries the referral program settings read from JSON, and exposes the two nullable amounts
 * through getters that never return null.
 */
package com.bravitra.model.marketplace.business.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A set of basic settings for the referral program
 */
data class ReferralSettings(
        @Expose
        @SerializedName("person_value")
        private val _personValue: BigDecimal?,
        @Expose
        @SerializedName("gift_value")
        private val _giftValue: BigDecimal?,
        @Expose
        @SerializedName("is_active")
        val active: Boolean,
        @Expose
        @SerializedName("active_coupon_id")
        val activeCouponId: String?
){
    val personValue: BigDecimal
            get() {
                // Rounds half-up to two decimals and then drops trailing zeros, so 5.005 becomes
                // 5.01 and 10.50 becomes 10.5. A missing value yields zero, and 10.00 strips to
                // 1E+1.
                return _personValue?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO
            }
    val giftValue: BigDecimal
        get() {
            // Uses the same rounding and zero default as personValue.
            return _giftValue?.setScale(2, RoundingMode.HALF_UP)?.stripTrailingZeros() ?: BigDecimal.ZERO
        }
}
