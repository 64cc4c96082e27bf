/*
 * Checks whether a saved card's expiry is still current and maps its brand text to Stripe's
 * CardBrand.
 */
package com.bravitra.spinncoffee.util

import com.bravitra.model.marketplace.user.data.CreditCard
import com.stripe.android.model.CardBrand
import java.util.Calendar

object CreditCardUtils {
    private const val MAX_VALID_YEAR = 9980

    fun CreditCard?.isExpiryDataValid(): Boolean {
        if (this == null) return false

        val expMonth = this.expMonth
        val expYear = this.expYear
        if (expMonth == null || expYear == null) return false

        // Compares against the current device time.
        return isExpiryDataValid(expMonth, expYear, Calendar.getInstance())
    }

    fun CreditCard?.getCardBrand(): CardBrand {
        if (this == null) {
            return CardBrand.Unknown
        }

        val creditCard = this
        // Case-insensitive match on Stripe's display name; no match gives Unknown.
        return CardBrand.values().find { it.displayName.equals(creditCard.brand, true) } ?: CardBrand.Unknown
    }

    private fun isExpiryDataValid(expiryMonth: Int, expiryYear: Int, calendar: Calendar): Boolean {
        if (expiryMonth < 1 || expiryMonth > 12 || expiryYear < 0 || expiryYear > MAX_VALID_YEAR) {
            return false
        }

        val currYear = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, hence the +1: in the current month's year, a card expiring
        // this month is still valid, last month's is not.
        return expiryYear >= currYear && (expiryYear > currYear || expiryMonth >= calendar[Calendar.MONTH] + 1)
    }
}
